package us.zoom.proguard;

import java.util.Collection;

public class bt3 {
    /** Whether the collection is null or empty. */
    public static boolean a(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }
}

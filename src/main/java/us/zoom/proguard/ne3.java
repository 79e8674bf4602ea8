package us.zoom.proguard;

import java.util.List;

public class ne3 {
    /** Appends the list's size to the builder and gives the text. */
    public static String a(List<?> list, StringBuilder builder) {
        return builder.append(list.size()).toString();
    }
}

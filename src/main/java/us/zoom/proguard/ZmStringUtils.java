/*
 * Null-tolerant string checks: empty-or-null, and equality in which two nulls count as the same.
 */
package us.zoom.proguard;

public class ZmStringUtils {
    public static boolean isEmptyOrNull(String text) {
        return text == null || text.isEmpty();
    }

    public static boolean isSameString(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }
}

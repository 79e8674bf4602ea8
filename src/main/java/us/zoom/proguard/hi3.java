package us.zoom.proguard;

public class hi3 {
    /** The text followed by the value. */
    public static String a(String text, boolean value) {
        return text + value;
    }
}

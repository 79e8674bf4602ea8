package us.zoom.proguard;

public class hx {
    /** A StringBuilder that starts with the text. */
    public static StringBuilder a(String text) {
        return new StringBuilder(text);
    }
}

/*
 * Starts a mutable StringBuilder that holds the given text.
 */
package us.zoom.proguard;

public class StringBuilderUtils {
    public static StringBuilder create(String text) {
        return new StringBuilder(text);
    }
}

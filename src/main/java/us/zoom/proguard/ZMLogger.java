/*
 * Forwards tagged messages to Android's log at the debug, error and info levels.
 */
package us.zoom.proguard;

import android.util.Log;

public class ZMLogger {
    public static void debug(String tag, String message) {
        Log.d(tag, message);
    }

    public static void error(String tag, String message) {
        // String.valueOf turns a null message into the text "null" before it reaches Log.e.
        Log.e(tag, String.valueOf(message));
    }

    public static void error(String tag, Throwable throwable, String message) {
        Log.e(tag, message, throwable);
    }

    /** Formats the message only when arguments are given. */
    public static void info(String tag, String format, Object... args) {
        // With no arguments the format is logged as it stands, so a lone % in it does not throw.
        Log.i(tag, args.length == 0 ? format : String.format(format, args));
    }
}

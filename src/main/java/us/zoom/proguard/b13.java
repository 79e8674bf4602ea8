package us.zoom.proguard;

import android.util.Log;

/** The log: a for debug, b for errors, e for formatted information. */
public class b13 {
    public static void a(String tag, String message) {
        Log.d(tag, message);
    }

    public static void b(String tag, String message) {
        Log.e(tag, message);
    }

    public static void b(String tag, Throwable throwable, String message) {
        Log.e(tag, message, throwable);
    }

    public static void e(String tag, String format, Object... args) {
        Log.i(tag, args.length == 0 ? format : String.format(format, args));
    }
}

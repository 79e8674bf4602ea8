package com.belrozo.videobox;

import android.util.Log;

/**
 * The push messaging service's parts that the push strategies use.
 */
public class ZMFirebaseMessagingService {

    /** The push log. */
    public static class PushLogger {
        public static void info(String tag, String message) {
            Log.i(tag, message);
        }

        public static void warn(String tag, String message) {
            Log.w(tag, message);
        }

        public static void error(String tag, Throwable throwable, String message) {
            Log.e(tag, message, throwable);
        }
    }
}

package us.zoom.proguard;

import android.util.Log;

public class ZMLogger {
    public static void error(String tag, String message) {
        Log.e(tag, String.valueOf(message));
    }
}

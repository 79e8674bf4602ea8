package us.zoom.proguard;

import android.util.Log;

/** The app's event log: an event code and its text. */
public class ZmEventLogger {
    public static void log(int eventCode, String message) {
        Log.i("ZmEventLogger", eventCode + " " + message);
    }
}

/*
 * Application subclass that registers itself with VideoBoxApplication on creation and keeps three
 * URL strings in static fields. Each getter returns null until its setter has been called.
 */
package us.zoom.fastertv;

import android.app.Application;

import com.belrozo.videobox.VideoBoxApplication;

public class BaseURL extends Application {
    /**
     * Shared across the whole process, so the last value set wins for every caller.
     */
    private static String base_url;
    private static String sched_url;
    private static String session_url;

    @Override
    public void onCreate() {
        super.onCreate();
        VideoBoxApplication.setInstance(this);
    }

    public static void setURL(String str) {
        base_url = str;
    }

    public static void setSessionURL(String str) {
        session_url = str;
    }

    public static void setScheduleURL(String str) {
        sched_url = str;
    }

    public static String getURL() {
        return base_url;
    }

    public static String getSessionURL() {
        return session_url;
    }

    public static String getScheduleURL() {
        return sched_url;
    }
}

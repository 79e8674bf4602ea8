/*
 * Reads boolean settings from the app's single preferences file through the application held by
 * VideoBoxApplication, which must be set before any read.
 */
package us.zoom.libtools.storage;

import android.content.Context;

import com.belrozo.videobox.VideoBoxApplication;

/** The app's settings, in its shared preferences. */
public class PreferenceUtil {
    public static final String PREFERENCE_NAME = "zm_preferences";

    public static boolean readBooleanValue(String key, boolean defaultValue) {
        return VideoBoxApplication.getNonNullInstance().getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE)
                .getBoolean(key, defaultValue);
    }
}

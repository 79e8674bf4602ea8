/*
 * Holds the app-scoped intent action string for meeting calls.
 */
package us.zoom.proguard;

public class ZmIntentActions {
    public static final String ACTION_MEETING_CALL = "com.belrozo.videobox.action.MEETING_CALL";
}

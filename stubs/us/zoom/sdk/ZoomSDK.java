/* Stand-in for the meeting SDK, which cannot be had here (see README). */
package us.zoom.sdk;

import android.content.Context;

public class ZoomSDK {
    /** Answered to initialize when no JWT is given. */
    public static final int ERROR_INVALID_ARGUMENTS = 1;

    private static ZoomSDK instance;
    private boolean initialized;
    private final MeetingService meetingService = new MeetingService();
    private final MeetingSettingsHelper meetingSettingsHelper = new MeetingSettingsHelper();
    private final ZoomUIService zoomUIService = new ZoomUIService();

    public static synchronized ZoomSDK getInstance() {
        if (instance == null) {
            instance = new ZoomSDK();
        }
        return instance;
    }

    public String getVersion(Context context) {
        return "stand-in-1.0";
    }

    /** Initializes for a JWT (three dot-separated parts) and answers the listener at once. */
    public void initialize(Context context, ZoomSDKInitializeListener listener, ZoomSDKInitParams params) {
        initialized = params.jwtToken != null && params.jwtToken.split("\\.").length == 3;
        listener.onZoomSDKInitializeResult(initialized ? 0 : ERROR_INVALID_ARGUMENTS, 0);
    }

    public boolean isInitialized() {
        return initialized;
    }

    public MeetingService getMeetingService() {
        return initialized ? meetingService : null;
    }

    public MeetingSettingsHelper getMeetingSettingsHelper() {
        return initialized ? meetingSettingsHelper : null;
    }

    public ZoomUIService getZoomUIService() {
        return zoomUIService;
    }
}

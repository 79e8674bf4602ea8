package us.zoom.proguard;

import us.zoom.sdk.MeetingService;
import us.zoom.sdk.MeetingStatus;
import us.zoom.sdk.ZoomSDK;

/** The meeting state, as the meeting SDK tells it. */
public class no3 {
    private static final no3 instance = new no3();

    public static no3 c() {
        return instance;
    }

    /** Whether this app is in a meeting. */
    public boolean g() {
        MeetingService meetingService = ZoomSDK.getInstance().getMeetingService();
        return meetingService != null && meetingService.getMeetingStatus() == MeetingStatus.MEETING_STATUS_INMEETING;
    }
}

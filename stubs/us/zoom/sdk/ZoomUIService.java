/* Stand-in for the meeting SDK, which cannot be had here (see README). */
package us.zoom.sdk;

public class ZoomUIService {
    Class<?> meetingUI;
    boolean hideSelfView;
    boolean minimizeMeeting = true;

    public void setNewMeetingUI(Class<?> activityClass) {
        meetingUI = activityClass;
    }

    public void enableHideSelfView(boolean enable) {
        hideSelfView = enable;
    }

    public void enableMinimizeMeeting(boolean enable) {
        minimizeMeeting = enable;
    }
}

/* Stand-in for the meeting SDK, which cannot be had here (see README). */
package us.zoom.sdk;

import android.content.Context;
import android.content.Intent;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Joins and leaves one meeting at a time, moving its status and telling every listener, and
 * opens the meeting UI class given to ZoomUIService.setNewMeetingUI.
 */
public class MeetingService {
    /** Answered, with MEETING_STATUS_FAILED, for a meeting number that is not 9 to 11 digits. */
    public static final int ERROR_INVALID_MEETING_NUMBER = 1;
    public static final String EXTRA_MEETING_NO = "meetingNo";
    public static final String EXTRA_DISPLAY_NAME = "displayName";

    private final List<MeetingServiceListener> listeners = new CopyOnWriteArrayList<>();
    private MeetingStatus status = MeetingStatus.MEETING_STATUS_IDLE;
    private JoinMeetingParams current;

    public void addListener(MeetingServiceListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(MeetingServiceListener listener) {
        listeners.remove(listener);
    }

    public MeetingStatus getMeetingStatus() {
        return status;
    }

    /**
     * The whole join runs before this returns, with every listener called synchronously, whereas
     * the meeting SDK reports status changes to listeners later, asynchronously.
     */
    public int joinMeetingWithParams(Context context, JoinMeetingParams params, JoinMeetingOptions options) {
        setStatus(MeetingStatus.MEETING_STATUS_CONNECTING, 0);
        if (params.meetingNo == null || !params.meetingNo.matches("\\d{9,11}")) {
            setStatus(MeetingStatus.MEETING_STATUS_FAILED, ERROR_INVALID_MEETING_NUMBER);
            setStatus(MeetingStatus.MEETING_STATUS_IDLE, 0);
            return ERROR_INVALID_MEETING_NUMBER;
        }
        current = params;
        setStatus(MeetingStatus.MEETING_STATUS_INMEETING, 0);
        returnToMeeting(context);
        return 0;
    }

    public void returnToMeeting(Context context) {
        Class<?> ui = ZoomSDK.getInstance().getZoomUIService().meetingUI;
        if (ui != null && status == MeetingStatus.MEETING_STATUS_INMEETING) {
            context.startActivity(new Intent(context, ui).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    .putExtra(EXTRA_MEETING_NO, current.meetingNo)
                    .putExtra(EXTRA_DISPLAY_NAME, current.displayName));
        }
    }

    public void leaveCurrentMeeting(boolean endMeeting) {
        if (status != MeetingStatus.MEETING_STATUS_IDLE) {
            current = null;
            setStatus(MeetingStatus.MEETING_STATUS_DISCONNECTING, 0);
            setStatus(MeetingStatus.MEETING_STATUS_IDLE, 0);
        }
    }

    private void setStatus(MeetingStatus newStatus, int errorCode) {
        status = newStatus;
        for (MeetingServiceListener listener : listeners) {
            // The internal error code is always 0 in this stub.
            listener.onMeetingStatusChanged(newStatus, errorCode, 0);
        }
    }
}

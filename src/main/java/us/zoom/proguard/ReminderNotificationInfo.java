package us.zoom.proguard;

/** The session and message time that a reminder notification is for. */
public class ReminderNotificationInfo {
    public final String sessionId;
    public final long timestamp;

    public ReminderNotificationInfo(String sessionId, long timestamp) {
        this.sessionId = sessionId;
        this.timestamp = timestamp;
    }
}

package us.zoom.proguard;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Which reminders have been notified: the last message time for each session. */
public class ReminderNotificationTracker {
    public static final ReminderNotificationTracker instance = new ReminderNotificationTracker();

    private final Map<String, Long> notified = new ConcurrentHashMap<>();

    public void recordNotified(String sessionId, long timestamp) {
        notified.put(sessionId, timestamp);
    }

    /** The message time of the session's last notified reminder, or null. */
    public Long getNotified(String sessionId) {
        return notified.get(sessionId);
    }
}

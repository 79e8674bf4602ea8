package us.zoom.business.notification;

/** The kinds of notification; each name is its channel. */
public enum NotificationType {
    MEETING_CALL_NOTIFICATION
}

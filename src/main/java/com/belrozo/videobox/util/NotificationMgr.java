/*
 * Message and reminder notifications share the message channel, which getManager creates with high
 * importance on first use. Every message notification uses the same id, so the tag (the given tag,
 * else the session id) tells them apart, and a new post for the same tag replaces the old one.
 * removeAllMessageNotifications finds them again by that id, while cancelNotification reaches only
 * untagged notifications.
 */
package com.belrozo.videobox.util;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.service.notification.StatusBarNotification;

import us.zoom.proguard.ReminderNotificationInfo;
import us.zoom.proguard.ZmNotificationCompat;

/**
 * Posts and removes the app's notifications through Android's NotificationManager. Message
 * notifications are tagged with their session, so each session has one.
 */
public class NotificationMgr {
    public static final String CHANNEL_MESSAGES = "MESSAGE_NOTIFICATION";
    public static final int MESSAGE_NOTIFICATION_ID = 10;
    public static final int MEETING_CALL_NOTIFICATION_ID = 11;
    public static final int REMINDER_NOTIFICATION_ID = 12;

    /** The notification manager, with the channel made where it is missing. */
    public static NotificationManager getManager(Context context, String channelId) {
        NotificationManager manager = context.getSystemService(NotificationManager.class);
        // The channel is created only when the system has none with this id, so calls after the
        // first reuse the registered channel; the id doubles as its visible name.
        if (manager.getNotificationChannel(channelId) == null) {
            manager.createNotificationChannel(new NotificationChannel(channelId, channelId, NotificationManager.IMPORTANCE_HIGH));
        }
        return manager;
    }

    public static ZmNotificationCompat.Builder createMessageNotificationBuilder(Context context, int totalCount, String sessionName,
            CharSequence body, long when, String sessionId, boolean addContact) {
        ZmNotificationCompat.Builder builder = new ZmNotificationCompat.Builder(context, CHANNEL_MESSAGES);
        builder.setTitle(sessionName);
        builder.setContentText(body);
        // The total count becomes the notification's number; for example, a badge figure of 4 is
        // shown as 4.
        builder.setNumber(totalCount);
        return builder;
    }

    public static void showMessageNotification(Context context, boolean alert, long delay, String tag, String sessionId, String guid,
            long msgTs, long td, ZmNotificationCompat.Builder builder, boolean addContact) {
        // A null tag falls back to the session id, so each session keeps at most one message
        // notification under this id.
        getManager(context, CHANNEL_MESSAGES).notify(tag != null ? tag : sessionId, MESSAGE_NOTIFICATION_ID, builder.build());
    }

    public static void showReminderNotification(Context context, boolean alert, long delay, String sessionId,
            ZmNotificationCompat.Builder builder, ReminderNotificationInfo info) {
        // The reminder has its own id under the session's tag, so a reminder and a message for the
        // same session can both stay shown.
        getManager(context, CHANNEL_MESSAGES).notify(info.sessionId, REMINDER_NOTIFICATION_ID, builder.build());
    }

    public static void removeAllMessageNotifications(Context context) {
        NotificationManager manager = getManager(context, CHANNEL_MESSAGES);
        for (StatusBarNotification notification : manager.getActiveNotifications()) {
            // Only this app's active notifications are listed; matching on the message id leaves
            // reminders and the call notification in place.
            if (notification.getId() == MESSAGE_NOTIFICATION_ID) {
                manager.cancel(notification.getTag(), MESSAGE_NOTIFICATION_ID);
            }
        }
    }

    public static void cancelNotification(Context context, int id) {
        // This cancels the notification with this id and no tag, such as the meeting call one;
        // tagged message notifications are not removed this way.
        context.getSystemService(NotificationManager.class).cancel(id);
    }
}

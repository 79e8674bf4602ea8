/*
 * Wraps the call intent in an immutable pending intent and posts it as a call-category
 * notification on a channel that NotificationMgr creates when it is missing.
 */
package us.zoom.proguard;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.belrozo.videobox.util.NotificationMgr;

/** Shows the incoming meeting call notification, which opens the call intent. */
public class MeetingCallNotifier {
    public static void showNotification(Context context, Intent intent, String channelId, String caller) {
        // The call notification id doubles as the request code. FLAG_UPDATE_CURRENT writes the
        // newest intent's extras into the existing pending intent, so a later call's body replaces
        // an earlier one's.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, NotificationMgr.MEETING_CALL_NOTIFICATION_ID, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        // The same pending intent also serves as the full-screen intent; auto cancel removes the
        // notification once it is tapped.
        Notification notification = new Notification.Builder(context, channelId).setSmallIcon(android.R.drawable.sym_call_incoming)
                .setContentTitle("Incoming meeting call").setContentText(caller).setCategory(Notification.CATEGORY_CALL)
                .setContentIntent(pendingIntent).setFullScreenIntent(pendingIntent, true).setAutoCancel(true).build();
        // Posted with no tag under the call id, so a new call replaces the old one and
        // cancelNotification with that id removes it.
        NotificationMgr.getManager(context, channelId).notify(NotificationMgr.MEETING_CALL_NOTIFICATION_ID, notification);
    }
}

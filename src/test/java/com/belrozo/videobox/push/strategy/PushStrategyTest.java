/*
 * Drives the chat and meeting push strategies under Robolectric with raw data maps. It checks what
 * reaches the shadow notification manager and the broadcast list: title and text, the extras JSON,
 * badge broadcasts, removal on a zero badge, reminder tracking, the preference that stops pushes,
 * and the age and body checks on call pushes.
 */
package com.belrozo.videobox.push.strategy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.util.Base64;

import com.belrozo.videobox.ptapp.ZMsgProtos;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import us.zoom.libtools.storage.PreferenceUtil;
import us.zoom.proguard.BadgeHelper;
import us.zoom.proguard.ReminderNotificationTracker;
import us.zoom.proguard.ZmNotificationCompat;

@RunWith(RobolectricTestRunner.class)
public class PushStrategyTest {
    private final Application context = RuntimeEnvironment.getApplication();

    /**
     * Pairs the arguments as key, value, key, value; an odd count throws on the last key.
     */
    private static Map<String, String> data(String... keysAndValues) {
        Map<String, String> data = new HashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            data.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        return data;
    }

    private List<Notification> notifications() {
        return shadowOf(context.getSystemService(NotificationManager.class)).getAllNotifications();
    }

    /**
     * Runs one chat push and returns the most recently posted notification, or null when none has
     * been posted. The message is null because these cases use only the data map.
     */
    private Notification chat(String... keysAndValues) {
        new ZMPushChatStrategy().execute(context, data(keysAndValues), null);
        List<Notification> all = notifications();
        return all.isEmpty() ? null : all.get(all.size() - 1);
    }

    private static String title(Notification notification) {
        return String.valueOf(notification.extras.getCharSequence(Notification.EXTRA_TITLE));
    }

    private static String text(Notification notification) {
        return String.valueOf(notification.extras.getCharSequence(Notification.EXTRA_TEXT));
    }

    @Test
    public void chatPushShowsSenderAndBodyAndUpdatesBadge() {
        // The format filled with Ann, Team and hello gives "Ann: Team: hello". The test expects
        // Ann as the title and the rest after the first colon as the text, with its leading space
        // kept.
        Notification n = chat("loc-key", "%1$@: %2$@: %3$@", "loc-args", "[\"Ann\",\"Team\",\"hello\"]",
                "senderid", "s-1", "badge", "4");
        assertEquals("Ann", title(n));
        assertEquals(" Team: hello", text(n));
        // The expected session JSON takes its id from senderid and its name from the second
        // argument, with channeloption "0".
        assertEquals("{\"sessionID\":\"s-1\",\"sessionName\":\"Team\",\"channeloption\":\"0\"}",
                n.extras.getString(ZmNotificationCompat.EXTRA_ARGS));
        List<Intent> broadcasts = shadowOf(context).getBroadcastIntents();
        // The newest broadcast is taken, since the badge update is expected to be the last one
        // sent for this push.
        Intent badge = broadcasts.get(broadcasts.size() - 1);
        assertEquals(BadgeHelper.ACTION_BADGE_COUNT_UPDATE, badge.getAction());
        assertEquals(4, badge.getIntExtra("badge_count", 0));
    }

    @Test
    public void styledRangeIsStrippedFromTheBody() {
        ZMsgProtos.FontStyle style = ZMsgProtos.FontStyle.newBuilder()
                .addItem(ZMsgProtos.FontStyleItem.newBuilder().setType(2048).setStartpos(1).setEndpos(2)).build();
        // The styled item covers positions 1 to 2 with both ends included, so "bc" is cut from
        // "abcdef", leaving "adef". The sender name is given as a JSON array and is expected back
        // as a plain title.
        Notification n = chat("mb", "abcdef", "sendername", "[\"Bob\"]", "senderid", "s-2",
                "rt", Base64.encodeToString(style.toByteArray(), Base64.NO_WRAP));
        assertEquals("Bob", title(n));
        assertEquals("adef", text(n));

        ZMsgProtos.FontStyle first = ZMsgProtos.FontStyle.newBuilder()
                .addItem(ZMsgProtos.FontStyleItem.newBuilder().setType(2048).setStartpos(0).setEndpos(0)).build();
        // A 0 to 0 range removes only the first character of the message argument, the h of hello,
        // not the first character of the formatted text, giving " Team: ello".
        n = chat("loc-key", "%1$@: %2$@: %3$@", "loc-args", "[\"Ann\",\"Team\",\"hello\"]", "senderid", "s-1",
                "rt", Base64.encodeToString(first.toByteArray(), Base64.NO_WRAP));
        assertEquals(" Team: ello", text(n));
    }

    @Test
    public void badgeZeroWithoutXmppmtRemovesMessageNotifications() {
        chat("mb", "one", "sendername", "Ann", "senderid", "s-1");
        chat("mb", "two", "sendername", "Bob", "senderid", "s-2");
        // Two different senders give two separately tagged notifications.
        assertEquals(2, notifications().size());
        chat("badge", "0", "xmppmt", "3", "mb", "three", "senderid", "s-3");
        // With xmppmt present, the zero badge clears nothing, and this push still posts its own
        // message, making three.
        assertEquals(3, notifications().size());
        chat("badge", "0");
        // A zero badge without xmppmt removes all three message notifications.
        assertTrue(notifications().isEmpty());
    }

    @Test
    public void reminderPushGetsReminderTitleAndIsRecorded() {
        // With this msg_feature value the push is handled as a reminder: it gets a fixed title,
        // its text is formatted from loc-key, and its session and timestamp are recorded.
        Notification n = chat("msg_feature", "131072", "session_id", "room-7", "msg_timestamp", "1700000000000",
                "loc-key", "%1$@ in %2$@", "loc-args", "[\"Ann\",\"Team\"]", "senderid", "s-1");
        assertEquals("Reminder", title(n));
        assertEquals("Ann in Team", text(n));
        // The tracker is a static instance, so the record stays after the test ends.
        assertEquals(Long.valueOf(1700000000000L), ReminderNotificationTracker.instance.getNotified("room-7"));
    }

    @Test
    public void forceDisableGcmIgnoresPushes() {
        // With forceDisableGCM set in the app's preferences, neither the chat nor the meeting
        // strategy posts anything.
        context.getSharedPreferences(PreferenceUtil.PREFERENCE_NAME, Context.MODE_PRIVATE).edit()
                .putBoolean("forceDisableGCM", true).commit();
        chat("mb", "hello", "sendername", "Ann", "senderid", "s-1");
        new ZMPushMeetingStrategy().execute(context, data("body", "a;b;c;d;0;e;f;Ann",
                "time", String.valueOf(System.currentTimeMillis())), null);
        assertTrue(notifications().isEmpty());
    }

    private void call(String body, long time) {
        new ZMPushMeetingStrategy().execute(context, data("body", body, "caption", "Call", "time", String.valueOf(time)), null);
    }

    @Test
    public void freshCallShowsIncomingCallAndOldOneNothing() {
        // A call pushed six minutes ago posts nothing, while the same body stamped now posts the
        // incoming call.
        call("a;b;c;d;0;e;f;Ann", System.currentTimeMillis() - 6 * 60 * 1000);
        assertTrue(notifications().isEmpty());
        call("a;b;c;d;0;e;f;Ann", System.currentTimeMillis());
        Notification n = notifications().get(0);
        assertEquals("Ann", text(n));
        // The content intent is expected to carry the raw body as callBody and to target
        // IntegrationActivity.
        Intent intent = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals("a;b;c;d;0;e;f;Ann", intent.getStringExtra("callBody"));
        assertEquals(com.belrozo.videobox.IntegrationActivity.class.getName(), intent.getComponent().getClassName());
    }

    @Test
    public void callBodyNotForJoiningCancelsTheCallNotification() {
        call("a;b;c;d;0;e;f;Ann", System.currentTimeMillis());
        assertEquals(1, notifications().size());
        // A body that differs only in its fifth semicolon field, 1 instead of 0, removes the call
        // notification posted before it.
        call("a;b;c;d;1;e;f;Ann", System.currentTimeMillis());
        assertTrue(notifications().isEmpty());
    }
}

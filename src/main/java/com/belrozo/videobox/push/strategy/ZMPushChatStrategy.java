/*
 * Turns a chat push payload into a message or reminder notification, and does so only when the
 * messenger connection is not good. execute reads the payload's string fields and strips styled
 * ranges from the body with stripStyledRanges, using the style data in rt. It may rebuild the body
 * and sender from loc-key and its JSON loc-args array, then derives the session name from the
 * sender name. After updating the badge, it either clears every message notification or builds
 * one. The reminder path is taken when msg_feature matches MSG_FEATURE_VALUE and session_id is
 * present; otherwise the ordinary message path is used.
 */
package com.belrozo.videobox.push.strategy;

import android.content.Context;
import android.content.ContextWrapper;
import android.text.TextUtils;

import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;
import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.ZMFirebaseMessagingService;
import com.belrozo.videobox.model.NotificationMessageArgs;
import com.belrozo.videobox.ptapp.PTAppProtos;
import com.belrozo.videobox.ptapp.ZMsgProtos;
import com.belrozo.videobox.ptapp.ZoomPerfTelemetry;
import com.belrozo.videobox.util.NotificationMgr;

import java.util.ArrayList;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;

import us.zoom.libtools.storage.PreferenceUtil;
import us.zoom.proguard.BadgeHelper;
import us.zoom.proguard.FontStyleHelper;
import us.zoom.proguard.IMMessengerInst;
import us.zoom.proguard.ReminderMessageFormatter;
import us.zoom.proguard.ReminderNotificationInfo;
import us.zoom.proguard.ReminderNotificationTracker;
import us.zoom.proguard.StringBuilderUtils;
import us.zoom.proguard.ZMLogger;
import us.zoom.proguard.ZmNotificationCompat;
import us.zoom.proguard.ZmStringUtils;
import us.zoom.videomeetings.R;
import us.zoom.zmsg.ptapp.trigger.ZoomMessenger;

/**
 * 标准消息IM推送策略
 */
public class ZMPushChatStrategy extends ZMPushBaseStrategy {

    private static final String TAG = "ZMPushChatStrategy";
    private static final long serialVersionUID = 1L;

    /**
     * Compared case-insensitively with the msg_feature field; a match selects the reminder title,
     * content and display path.
     */
    private static final String MSG_FEATURE_VALUE = "131072";

    @Override
    public void execute(Context context, Map<String, String> data, RemoteMessage message) {
        // The telemetry event is recorded before any filtering, so it is counted even for pushes
        // dropped just below.
        ZoomPerfTelemetry.addPerfTelemetry(PTAppProtos.PerfMetricsEvents.newBuilder()
                .setPlatformEvent(14)
                .build());
        // While this stored preference is set, every push handled here is dropped.
        boolean forceDisableGCM = PreferenceUtil.readBooleanValue("forceDisableGCM", false);
        if (forceDisableGCM) {
            ZMFirebaseMessagingService.PushLogger.warn(TAG, "onReceivePushMessage, GCM is disabled forcely by devhelper. Ignore this message.");
            return;
        }
        // The push is skipped when the messenger exists and reports a good connection. Any
        // exception or error from this check is swallowed, and processing continues.
        try {
            ZoomMessenger zoomMessenger = IMMessengerInst.getInstance().getZoomMessenger();
            if (zoomMessenger != null && zoomMessenger.isConnectionGood()) {
                ZMFirebaseMessagingService.PushLogger.info(TAG, "messenger isConnectionGood ");
                return;
            }
        } catch (Exception e) {
            // ignore
        } catch (Throwable th) {
            // ignore
        }

        String caption = data.get("caption");
        String body = data.get("body");
        String time = data.get("time");
        String hideContentText = data.get("hidecontent");
        String xmppmtText = data.get("xmppmt");
        String mb = data.get("mb");
        String sendername = data.get("sendername");
        String senderid = data.get("senderid");
        String badgeText = data.get("badge");
        String addContactText = data.get("addContact");
        String msg_feature = data.get("msg_feature");
        String session_id = data.get("session_id");
        String msg_timestamp = data.get("msg_timestamp");
        String locKey = data.get("loc-key");
        String locArgs = data.get("loc-args");
        String channel_option = data.get("channel_option");
        String availableAlertText = data.get("available-alert");
        String tdText = data.get("td");
        String rt = data.get("rt");
        String guid = data.get("guid");
        String msgts = data.get("msgts");

        // mb is replaced only by a non-empty stripped result, so a body made entirely of styled
        // text keeps its original content.
        String stripMb = stripStyledRanges(mb, rt);
        if (!ZmStringUtils.isEmptyOrNull(stripMb)) {
            mb = stripMb;
        }

        // td and msgTs stay 0 when their field is missing or not a valid long; both are only
        // passed on to showMessageNotification.
        long td = 0;
        if (tdText != null) {
            try {
                td = Long.parseLong(tdText);
            } catch (Exception e) {
                ZMLogger.error(TAG, e.getMessage());
            }
        }

        long msgTs = 0;
        if (msgts != null) {
            try {
                msgTs = Long.parseLong(msgts);
            } catch (Exception e) {
                ZMLogger.error(TAG, e.getMessage());
            }
        }

        String sessionName = "";

        // The body is rebuilt only when loc-key contains a placeholder such as %1$@. Every
        // placeholder becomes %s and is filled from loc-args in array order, whatever digit it
        // carries.
        if (!ZmStringUtils.isEmptyOrNull(locKey) && !ZmStringUtils.isEmptyOrNull(locArgs)) {
            try {
                String pattern = "%[123][$]@";
                Pattern r = Pattern.compile(pattern);
                Matcher m = r.matcher(locKey);
                JSONArray arrAttrs = new JSONArray(locArgs);
                if (m.find()) {
                    int length = arrAttrs.length();
                    if (length > 0) {
                        Object[] attrs = new Object[length];
                        for (int i = 0; i < length; i++) {
                            attrs[i] = arrAttrs.get(i);
                        }
                        // With three or more args the third is treated as the message text, and
                        // with exactly two the second is; only that argument has its styled ranges
                        // removed.
                        if (length > 2 && (attrs[2] instanceof String)) {
                            attrs[2] = stripStyledRanges((String) attrs[2], rt);
                        } else if (length == 2 && (attrs[1] instanceof String)) {
                            attrs[1] = stripStyledRanges((String) attrs[1], rt);
                        }
                        // Example: loc-key "%1$@ in %2$@:%3$@" with loc-args ["Ann","Team","hi"]
                        // formats to "Ann in Team:hi". The colon split below then sets sendername
                        // to "Ann in Team" and mb to "hi".
                        mb = String.format(locKey.trim().replaceAll(pattern, "%s"), attrs);
                        String omitSender = mb;
                        try {
                            int index = mb.indexOf(":");
                            // The colon must lie strictly inside the text so that both the sender
                            // part and the body part are non-empty; other argument counts never
                            // split.
                            if (length == 3 && index > 0 && index < mb.length() - 1) {
                                String displaySender = mb.substring(0, index);
                                mb = mb.substring(index + 1);
                                sendername = displaySender;
                            } else {
                                mb = omitSender;
                            }
                        } catch (Exception e) {
                            ZMFirebaseMessagingService.PushLogger.error(TAG, e, "");
                            mb = omitSender;
                        }
                    }
                }
            } catch (Exception e) {
                ZMFirebaseMessagingService.PushLogger.error(TAG, e, "");
            }
        }

        // The sender name is used only when it is non-empty and is not an array holding one empty
        // string. A value wrapped in brackets and quotes is unwrapped, so ["Ann"] becomes Ann.
        if (!TextUtils.isEmpty(sendername) && !sendername.equals("[\"\"]")) {
            sessionName = sendername;
        }
        if (sessionName.startsWith("[\"") && sessionName.endsWith("\"]")) {
            sessionName = sessionName.substring(2, sessionName.length() - 2);
        }

        // For an available-alert push, the text between the leading [" and trailing "] of
        // loc-args, such as Ann from ["Ann"], is inserted into a localized string that replaces
        // the body.
        if ("true".equals(availableAlertText) && locArgs != null && locArgs.startsWith("[\"") && locArgs.endsWith("\"]")) {
            String receiver = locArgs.substring(2, locArgs.length() - 2);
            ContextWrapper videoBoxApplication = VideoBoxApplication.getNonNullSelfInstance();
            if (videoBoxApplication != null) {
                mb = videoBoxApplication.getString(R.string.zm_mm_lbl_alert_when_available_notification_65420, receiver);
            }
        }

        // Both counts default to 1 when the field is missing or not an integer.
        int totalCount = 1;
        try {
            totalCount = Integer.parseInt(xmppmtText);
        } catch (Exception e) {
        }

        int msgCount = 1;
        try {
            msgCount = Integer.parseInt(badgeText);
        } catch (Exception e) {
        }

        // The badge count is applied before the early return below, so it also takes effect when
        // notifications are cleared.
        BadgeHelper.updateBadgeCount(context, null, msgCount);
        // A badge of 0 with no xmppmt field clears every message notification and builds nothing.
        // A missing badge field never reaches this branch because it parses to the default of 1.
        if (msgCount == 0 && xmppmtText == null) {
            NotificationMgr.removeAllMessageNotifications(context);
            ZMFirebaseMessagingService.PushLogger.info(TAG, "badge from xmpp is 0, remove all notifications");
            return;
        }

        // The builder may be null, and every later use checks it first.
        ZmNotificationCompat.Builder builder = NotificationMgr.createMessageNotificationBuilder(context, totalCount, sessionName, mb, 0, senderid, "true".equalsIgnoreCase(addContactText));

        boolean isMsgNotification = msg_feature != null && msg_feature.equalsIgnoreCase(MSG_FEATURE_VALUE);
        ArrayList<String> messageData = null;
        NotificationMessageArgs messageArgs = null;

        // messageData holds loc-key followed by every loc-args entry as a string, for the reminder
        // formatter. The session name is taken from index 1 when there are more than two args and
        // from index 0 when there are exactly two. A parse failure leaves both messageData and
        // messageArgs null.
        try {
            JSONArray attr = new JSONArray(locArgs);
            messageData = new ArrayList<>(attr.length() + 1);
            messageData.add(locKey);
            messageArgs = new NotificationMessageArgs();
            messageArgs.setSessionID(senderid);
            for (int i = 0; i < attr.length(); i++) {
                String arg = attr.getString(i);
                messageData.add(arg);
                if (attr.length() > 2) {
                    if (i == 1) {
                        messageArgs.setSessionName(arg);
                    }
                } else if (attr.length() == 2 && i == 0) {
                    messageArgs.setSessionName(arg);
                }
            }
            if (channel_option != null) {
                messageArgs.setChanneloption(channel_option);
            } else {
                messageArgs.setChanneloption("0");
            }
        } catch (Exception e) {
            ZMLogger.error(TAG, e.getMessage());
        }
        long timestamp = 0;
        // On the reminder path the title and content are set before msg_timestamp is parsed, so
        // they stay set even if parsing fails and timestamp remains 0.
        if (isMsgNotification && msg_timestamp != null) {
            try {
                if (builder != null) {
                    builder.setTitle(context.getString(R.string.zm_mm_notification_reminder_285622));
                    String format = ReminderMessageFormatter.format(
                            messageData,
                            null,
                            context);
                    if (!TextUtils.isEmpty(format)) {
                        builder.setContentText(format);
                    }
                }
                timestamp = Long.parseLong(msg_timestamp);
            } catch (Exception e) {
                ZMLogger.error(TAG, e.getMessage());
            }
        }
        if (builder != null) {
            // messageArgs is serialized even when parsing failed, in which case Gson produces the
            // JSON for null.
            builder.setExtraArgs(new Gson().toJson(messageArgs));
        }
        if (builder != null) {
            ZMFirebaseMessagingService.PushLogger.info(TAG, StringBuilderUtils.create("notification contents=").append(builder.getContents()).toString());
            if (isMsgNotification && session_id != null) {
                // The reminder is recorded as notified with its session and timestamp before it is
                // shown.
                ReminderNotificationTracker.instance.recordNotified(session_id, timestamp);
                NotificationMgr.showReminderNotification(context, true, 0L, senderid, builder, new ReminderNotificationInfo(session_id, timestamp));
            } else {
                NotificationMgr.showMessageNotification(context, true, 0L, null, senderid, guid, msgTs, td, builder, "true".equalsIgnoreCase(addContactText));
            }
            ZMFirebaseMessagingService.PushLogger.info(TAG, String.format("send notification success, sessionID:%s msgBody:%s", senderid, mb));
        }
    }

    private static String stripStyledRanges(String inMb, String rt) {
        if (ZmStringUtils.isEmptyOrNull(inMb)) {
            return inMb;
        }
        if (ZmStringUtils.isEmptyOrNull(rt)) {
            return inMb;
        }
        ZMsgProtos.FontStyle style = FontStyleHelper.parseFontStyle(rt);
        if (style == null) {
            return inMb;
        }
        StringBuilder sb = new StringBuilder();
        int prevEnd = -1;
        for (int i = 0; i < style.getItemCount(); i++) {
            ZMsgProtos.FontStyleItem styleItem = style.getItem(i);
            if ((styleItem.getType() & 2048) == 2048) {
                int startPos = styleItem.getStartpos();
                // Copies the text between the previous range end and this range's start; a start
                // beyond the text length copies nothing.
                if (prevEnd >= -1 && prevEnd < startPos && startPos <= inMb.length()) {
                    sb.append(inMb.substring(prevEnd + 1, startPos));
                }
                int endPos = styleItem.getEndpos();
                prevEnd = endPos;
                // A flagged range covering the whole text returns the input unchanged instead of
                // an empty string.
                if (startPos == 0 && prevEnd == inMb.length() - 1) {
                    return inMb;
                }
            }
        }
        // With no flagged item, prevEnd stays -1 and the whole text is kept.
        if (prevEnd >= -1 && prevEnd < inMb.length()) {
            sb.append(inMb.substring(prevEnd + 1));
        }
        // Only one leading newline is removed.
        if (sb.toString().startsWith("\n")) {
            sb.deleteCharAt(0);
        }
        ZMFirebaseMessagingService.PushLogger.info(TAG, "output=" + sb);
        return sb.toString();
    }

    @Override
    public String getServerPushTag() {
        return "";
    }
}

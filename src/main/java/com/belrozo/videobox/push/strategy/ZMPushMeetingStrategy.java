/*
 * Handles a meeting-call push, but only when the messenger connection is not good. It reads the
 * payload fields, derives a caller name from loc-key and loc-args or from sendername, and checks
 * that the time field is within CALL_TIMEOUT_MS of now. For a fresh call whose semicolon-separated
 * body isNsCommand accepts, it shows an incoming-call notification that launches
 * IntegrationActivity with the caption and body. For a fresh body that isNsCommand rejects, it
 * cancels notification 11. Stale calls are only logged.
 */
package com.belrozo.videobox.push.strategy;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.google.firebase.messaging.RemoteMessage;
import com.belrozo.videobox.AppModeUtils;
import com.belrozo.videobox.IntegrationActivity;
import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.ZMFirebaseMessagingService;
import com.belrozo.videobox.util.NotificationMgr;

import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;

import us.zoom.business.notification.NotificationType;
import us.zoom.libtools.storage.PreferenceUtil;
import us.zoom.proguard.IMMessengerInst;
import us.zoom.proguard.MeetingCallNotifier;
import us.zoom.proguard.ZMLogger;
import us.zoom.proguard.ZmEventLogger;
import us.zoom.proguard.ZmIntentActions;
import us.zoom.proguard.ZmStringUtils;
import us.zoom.zmsg.ptapp.trigger.ZoomMessenger;

/**
 * 会议推送策略
 */
public class ZMPushMeetingStrategy extends ZMPushBaseStrategy {

    private static final String TAG = "ZMPushMeetingStrategy";
    private static final long serialVersionUID = 1L;

    /**
     * Five minutes in milliseconds; calls older than this are only logged.
     */
    private static final long CALL_TIMEOUT_MS = 5 * 60 * 1000; // 5m

    @Override
    public void execute(Context context, Map<String, String> data, RemoteMessage message) {
        // While this stored preference is set, every push handled here is dropped.
        boolean forceDisableGCM = PreferenceUtil.readBooleanValue("forceDisableGCM", false);
        if (forceDisableGCM) {
            ZMFirebaseMessagingService.PushLogger.warn(TAG, "onReceivePushMessage, GCM is disabled forcely by devhelper. Ignore this message.");
            return;
        }

        // The push is skipped when the messenger reports a good connection; any exception or error
        // from this check is swallowed, and processing continues.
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
        String locKey = data.get("loc-key");
        String locArgs = data.get("loc-args");
        String channel_option = data.get("channel_option");
        String availableAlertText = data.get("available-alert");
        String tdText = data.get("td");
        long td = 0;
        if (tdText != null) {
            try {
                td = Long.parseLong(tdText);
            } catch (Exception e) {
                ZMLogger.error(TAG, e.getMessage());
            }
        }

        String sessionName = "";
        // The loc-key expansion matches the chat strategy, but only the sender is kept. With three
        // args and a colon strictly inside the formatted text, the part before the colon becomes
        // sendername.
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
                        String finalContent = String.format(locKey.trim().replaceAll(pattern, "%s"), attrs);
                        int index = finalContent.indexOf(":");
                        if (length == 3 && index > 0 && index < finalContent.length() - 1) {
                            String displaySender = finalContent.substring(0, index);
                            finalContent = finalContent.substring(index + 1);
                            sendername = displaySender;
                        }
                    }
                }
            } catch (Exception e) {
                ZMFirebaseMessagingService.PushLogger.error(TAG, e, "");
            }
        }

        if (!TextUtils.isEmpty(sendername) && !sendername.equals("[\"\"]")) {
            sessionName = sendername;
        }
        if (sessionName.startsWith("[\"") && sessionName.endsWith("\"]")) {
            sessionName = sessionName.substring(2, sessionName.length() - 2);
        }

        // callTime stays 0 when time is missing or not a number. The age check below then fails,
        // because the current time minus 0 is far more than five minutes.
        long callTime = 0;
        if (time != null) {
            try {
                callTime = Long.parseLong(time);
            } catch (Exception e) {
            }
        }

        // time is compared with System.currentTimeMillis, so it must be in milliseconds; a time in
        // the future also passes, since the difference is negative.
        if (System.currentTimeMillis() - callTime < CALL_TIMEOUT_MS) {
            // An empty or missing body does nothing, not even a cancel.
            if (!ZmStringUtils.isEmptyOrNull(body)) {
                if (isNsCommand(body)) {
                    // The caller parsed from the body replaces sessionName unless hidecontent is
                    // "1" and a session name already exists.
                    if (!TextUtils.equals("1", hideContentText) || ZmStringUtils.isEmptyOrNull(sessionName)) {
                        sessionName = parseMeetingCaller(body);
                    }
                    Intent intent = new Intent(context, IntegrationActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setAction(ZmIntentActions.ACTION_MEETING_CALL);
                    intent.putExtra("callCaption", caption);
                    intent.putExtra("callBody", body);

                    MeetingCallNotifier.showNotification(
                            context,
                            intent,
                            NotificationType.MEETING_CALL_NOTIFICATION.name(),
                            sessionName
                    );
                    ZMFirebaseMessagingService.PushLogger.info(TAG, String.format("meeting incoming callBody:%s caption:%s fromUser:%s", body, caption, sessionName));
                    ZmEventLogger.log(1006, String.format("meeting incoming callBody:%s caption:%s fromUser:%s", body, caption, sessionName));
                } else {
                    ZMFirebaseMessagingService.PushLogger.info(TAG, "meeting incoming notification cancel");
                    NotificationMgr.cancelNotification(VideoBoxApplication.getNonNullInstance(), 11);
                }
            }
        } else {
            ZMFirebaseMessagingService.PushLogger.info(TAG, String.format("receive call but TIMEOUT callBody:%s caption:%s", body, caption));
            ZmEventLogger.log(1006, String.format("receive call but TIMEOUT callBody:%s caption:%s", body, caption));
        }
    }

    /**
     * Accepts only outside SDK mode, and only when the fifth semicolon-separated field equals "0",
     * as in "a;b;c;d;0;e". A body with fewer than five fields compares an empty string against
     * "0".
     */
    private boolean isNsCommand(String callBody) {
        VideoBoxApplication.getNonNullSelfInstance();
        boolean isSDKMode = AppModeUtils.isSDKMode();
        if (isSDKMode) {
            return false;
        }
        ZMFirebaseMessagingService.PushLogger.info(TAG, "parseNSCommond callBody==" + callBody);
        String[] callInfo = callBody.split(";");
        String noJoinCallMsg = "";
        if (callInfo.length > 4) {
            noJoinCallMsg = callInfo[4];
        }
        return ZmStringUtils.isSameString(noJoinCallMsg, "0");
    }

    /**
     * Returns the eighth semicolon-separated field. It returns an empty string in SDK mode or when
     * the body has fewer than eight fields.
     */
    private String parseMeetingCaller(String callBody) {
        VideoBoxApplication.getNonNullSelfInstance();
        boolean isSDKMode = AppModeUtils.isSDKMode();
        if (isSDKMode) {
            return "";
        }
        ZMFirebaseMessagingService.PushLogger.info(TAG, "parseMeetingCall callBody==" + callBody);
        String[] callInfo = callBody.split(";");
        String caller = "";
        if (callInfo.length > 7) {
            caller = callInfo[7];
        }
        return caller;
    }

    @Override
    public boolean isNeedRecoveryToAutoLogin() {
        return true;
    }

    @Override
    public String getServerPushTag() {
        return "body";
    }
}

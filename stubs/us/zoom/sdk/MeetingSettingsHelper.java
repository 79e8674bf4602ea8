/* Stand-in for the meeting SDK, which cannot be had here (see README). */
package us.zoom.sdk;

import java.util.HashMap;
import java.util.Map;

/** Keeps each meeting setting it is told, by name. */
public class MeetingSettingsHelper {
    /**
     * The setters only record each value under a name here and change no meeting, whereas the
     * meeting SDK's helper applies each setting to meetings.
     */
    final Map<String, Object> settings = new HashMap<>();

    public void setNoUserJoinOrLeaveTipEnabled(boolean enabled) {
        settings.put("noUserJoinOrLeaveTip", enabled);
    }

    public void setHideNoVideoUsersEnabled(boolean enabled) {
        settings.put("hideNoVideoUsers", enabled);
    }

    public void setSwitchVideoLayoutUserCountThreshold(int count) {
        settings.put("switchVideoLayoutUserCountThreshold", count);
    }

    public void enable720p(boolean enabled) {
        settings.put("720p", enabled);
    }

    public void setMuteMyMicrophoneWhenJoinMeeting(boolean enabled) {
        settings.put("muteMyMicrophoneWhenJoin", enabled);
    }

    public void setVideoAspectRatio(VideoAspectRatioType type) {
        settings.put("videoAspectRatio", type);
    }

    public void disableShowVideoPreviewWhenJoinMeeting(boolean disabled) {
        settings.put("showVideoPreviewWhenJoin", !disabled);
    }

    public void enableForceAutoStartMyVideoWhenJoinMeeting(boolean enabled) {
        settings.put("forceAutoStartMyVideoWhenJoin", enabled);
    }

    public void disableCopyMeetingUrl(boolean disabled) {
        settings.put("copyMeetingUrl", !disabled);
    }

    public void disableAutoShowSelectJoinAudioDlgWhenJoinMeeting(boolean disabled) {
        settings.put("autoShowSelectJoinAudioDlg", !disabled);
    }

    public void disableChatUI(boolean disabled) {
        settings.put("chatUI", !disabled);
    }

    public void setAlwaysShowMeetingToolbarEnabled(boolean enabled) {
        settings.put("alwaysShowMeetingToolbar", enabled);
    }

    public void setTurnOffMyVideoWhenJoinMeeting(boolean enabled) {
        settings.put("turnOffMyVideoWhenJoin", enabled);
    }
}

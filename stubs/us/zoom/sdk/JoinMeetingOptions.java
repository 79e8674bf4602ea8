/* Stand-in for the meeting SDK, which cannot be had here (see README). */
package us.zoom.sdk;

public class JoinMeetingOptions {
    public boolean no_driving_mode;
    public boolean no_webinar_register_dialog;
    public boolean no_titlebar;
    public boolean no_bottom_toolbar;
    public boolean no_invite;
    public boolean no_meeting_error_message;
}

package us.zoom.fastertv;

public final class R {
    private R() {
    }

    public static final class color {
        public static int ic_launcher_background = 2131100067;
        public static int primaryColor = 2131100736;
        public static int primaryColorDark = 2131100737;
        public static int primaryDarkColor = 2131100738;
        public static int primaryDarkColorDark = 2131100739;
        public static int primaryLightColor = 2131100740;
        public static int primaryLightColorDark = 2131100741;
        public static int primaryTextColor = 2131100742;
        public static int primaryTextColorDark = 2131100743;
        public static int secondaryColor = 2131100758;
        public static int secondaryColorDark = 2131100759;
        public static int secondaryDarkColor = 2131100760;
        public static int secondaryDarkColorDark = 2131100761;
        public static int secondaryLightColor = 2131100762;
        public static int secondaryLightColorDark = 2131100763;
        public static int secondaryTextColor = 2131100764;
        public static int secondaryTextColorDark = 2131100765;
        public static int tv_banner_background = 2131100871;

        private color() {
        }
    }

    public static final class drawable {
        public static int all_stream = 2131230962;
        public static int all_stream_selected = 2131230963;
        public static int audio_disabled = 2131230964;
        public static int audio_enabled = 2131230965;
        public static int cricket_background = 2131231016;
        public static int cricket_background2 = 2131231017;
        public static int cust_button = 2131231018;
        public static int edittext_background = 2131231035;
        public static int ic_launcher = 2131231310;
        public static int ic_launcher_background = 2131231311;
        public static int leave_streaming = 2131231474;
        public static int list_selector = 2131231475;
        public static int loading_background = 2131231476;
        public static int offline = 2131231553;
        public static int online = 2131231554;
        public static int rounded_button_background = 2131231614;
        public static int settings = 2131231615;
        public static int skip_video = 2131231616;
        public static int stream_five = 2131231617;
        public static int stream_five_selected = 2131231618;
        public static int stream_four = 2131231619;
        public static int stream_four_selected = 2131231620;
        public static int stream_one = 2131231621;
        public static int stream_one_selected = 2131231622;
        public static int stream_three = 2131231623;
        public static int stream_three_selected = 2131231624;
        public static int stream_two = 2131231625;
        public static int stream_two_selected = 2131231626;
        public static int tv_banner = 2131231646;
        public static int zm_conf_notification = 2131232154;
        public static int zm_launcher = 2131233108;
        public static int zm_network_bad = 2131233533;
        public static int zm_network_good = 2131233534;
        public static int zm_network_normal = 2131233535;
        public static int zm_no_avatar = 2131233552;
        public static int zm_watermark_sdk = 2131234295;

        private drawable() {
        }
    }

    public static final class id {
        public static int account_personal_message = 2131361876;
        public static int allMeeting = 2131361986;
        public static int btnAudio2 = 2131362167;
        public static int btnLeaveZoomMeeting = 2131362334;
        public static int linProgress = 2131364211;
        public static int loadingTxt = 2131364336;
        public static int mainlayout = 2131364366;
        public static int matchlist = 2131364375;
        public static int matchlsit_cardview = 2131364376;
        public static int matchlsitview = 2131364377;
        public static int matchname = 2131364378;
        public static int online_indicator = 2131364631;
        public static int password = 2131365306;
        public static int refreshMatchlist = 2131365523;
        public static int schedule = 2131365636;
        public static int server_account_expiry_message = 2131365801;
        public static int signin = 2131365884;
        public static int skip_video = 2131365898;
        public static int tabcontent = 2131366093;
        public static int tabs = 2131366098;
        public static int timeleft = 2131366195;
        public static int username = 2131367345;
        public static int vNumber = 2131367349;
        public static int viewTabMeeting = 2131367406;
        public static int viewTabPage2 = 2131367407;
        public static int viewTabWelcome = 2131367408;
        public static int webViewSchedule = 2131367446;

        private id() {
        }
    }

    public static final class layout {
        public static int customlayout = 2131558446;
        public static int main = 2131558524;
        public static int my_meeting_layout = 2131558578;

        private layout() {
        }
    }

    public static final class mipmap {
        public static int ic_launcher = 2131755008;
        public static int ic_launcher_foreground = 2131755009;
        public static int ic_launcher_round = 2131755010;
        public static int online = 2131755011;

        private mipmap() {
        }
    }

    public static final class string {
        public static int app_name = 2131951648;
        public static int appkey_base_url = 2131951650;
        public static int audio_button_text = 2131951656;
        public static int base_url = 2131951658;
        public static int connectivity_issue = 2131951693;
        public static int dynamic_default_text = 2131951713;
        public static int initializing_text = 2131951780;
        public static int leave_button_text = 2131951784;
        public static int loading_in_progress_text = 2131951786;
        public static int loading_label = 2131951787;
        public static int logging_in_text = 2131951788;
        public static int login_url = 2131951789;
        public static int password_hint = 2131951962;
        public static int refresh_matchlist_button_text = 2131951979;
        public static int refreshing_matchlist_text = 2131951980;
        public static int sdk_not_initialized = 2131951981;
        public static int sdk_version_too_low = 2131951982;
        public static int sign_in_button_text = 2131951990;
        public static int stream_not_active = 2131951992;
        public static int stream_will_begin_shortly = 2131951993;
        public static int this_app_name = 2131951998;
        public static int title_activity_my_meeting = 2131951999;
        public static int title_activity_recharge = 2131952000;
        public static int token_fetch_failed = 2131952001;
        public static int username_hint = 2131952004;
        public static int welcome_message_text = 2131952005;
        public static int zm_alert_leave_conf = 2131952411;
        public static int zm_app_name = 2131952603;
        public static int zm_bo_btn_leave_meeting = 2131952749;
        public static int zm_btn_leave_conf = 2131952958;
        public static int zm_btn_leave_conference = 2131952960;
        public static int zm_btn_leave_meeting = 2131952962;
        public static int zm_btn_participants = 2131953011;
        public static int zm_config_conf_activity = 2131953430;
        public static int zm_hint_enter_email = 2131954286;
        public static int zm_hint_meeting_number = 2131954299;
        public static int zm_lbl_meeting_id = 2131955210;
        public static int zm_msg_audio_changed_to_voip = 2131957174;
        public static int zm_msg_conf_in_progress = 2131957249;
        public static int zm_msg_conffail_userfull_confirm = 2131957278;
        public static int zm_msg_user_joined = 2131957792;
        public static int zm_msg_user_left = 2131957794;
        public static int zm_msg_verifying_meetingid = 2131957803;
        public static int zm_msg_waiting_for_scheduler = 2131957822;
        public static int zm_msg_webinar_need_register = 2131957838;
        public static int zm_no_avatar = 2131957901;
        public static int zm_title_conf_long = 2131960600;

        private string() {
        }
    }

    public static final class xml {
        public static int network_security_config = 2132148225;

        private xml() {
        }
    }
}

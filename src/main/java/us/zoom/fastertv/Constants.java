/*
 * Shared constants with no behavior: string keys and values used in requests and responses, HTTP
 * method names, file paths, dialog labels, domains, an intent action, participant name pieces and
 * a request code.
 */
package us.zoom.fastertv;

public interface Constants {
    public static final int REFRESH_BUTTON_ENABLE_TIMEOUT = 10000;

    /**
     * Matches any single character that is not an ASCII letter, so replaceAll with this pattern
     * and an empty replacement keeps only A to Z and a to z.
     */
    public static final String ENCRYPTED_CHAR_ONLY_REGEX = "[^a-zA-Z]";
    public static final String APP_ID = "1";

    public static final String T_HTTP_POST = "POST";
    public static final String T_HTTP_GET = "GET";
    public static final String T_DEVICE_TYPE = "device";
    public static final String T_DEVICE_TYPE_ANDROID = "android";
    public static final String T_REQUEST_TYPE = "req";
    public static final String T_REQUEST_TYPE_REFRESH = "refresh";
    public static final String T_REQUEST_TYPE_LOGIN = "login";
    public static final String T_REQUEST_TYPE_SESSION = "session";
    public static final String T_USERNAME = "username";
    public static final String T_PASSWORD = "password";
    public static final String T_DEVICE_ID = "uuid";
    public static final String T_APP_UPDATE_TRIGGER_FLAG = "uFlag";
    public static final String T_COMMENTARY_ENABLED = "comm_enabled";
    public static final String T_RESPONSE_JWTTOK = "sessjt";
    public static final String T_RESPONSE_APPKEY = "sessid";
    public static final String T_RESPONSE_APPSECRET = "sesssec";
    public static final String T_MEETING_DETAILS = "auth_token";
    public static final String T_RESPONSE_SUCCESS = "success";
    public static final String T_RESPONSE_MESSAGE = "message";
    public static final String T_RESPONSE_PERSONAL_MESSAGE = "per_msg";
    public static final String T_RESPONSE_URL = "url";
    public static final String T_RESPONSE_SESSION_URL = "url2";
    public static final String T_RESPONSE_SCHEDULE_URL = "sched";
    public static final String T_RESPONSE_ACCOUNT_MANAGER = "accmanager";
    /**
     * Holds the same "1" as APP_ID, T_MATCH_ACTIVE_TRUE and T_ENCRYPTION_TAG_VALUE, but these are
     * separate constants, so changing one leaves the others untouched.
     */
    public static final String T_APPKEYS_TOKEN_PARAM = "1";
    public static final String T_APPKEYS_TOKEN_KEY = "token";
    public static final String T_VERSION_NUMBER = "version_no";
    /**
     * Paths start with a slash, so they append directly to a base URL that has no trailing slash,
     * for example base plus /init.php.
     */
    public static final String T_INIT_FILENAME = "/init.php";
    public static final String T_STATIC_FILENAME = "/static.php";
    public static final String T_SESSION_TIMER = "svrnum";
    public static final String T_MATCHLIST = "matchlist";
    public static final String T_MATCH_NAME = "name";
    public static final String T_MATCH_ID = "matchid";
    public static final String T_MATCH_PASS = "pass";
    public static final String T_MATCH_ACTIVE = "active";
    /**
     * Active flags are the strings "0" and "1", so checks must compare strings, not integers.
     */
    public static final String T_MATCH_ACTIVE_FALSE = "0";
    public static final String T_MATCH_ACTIVE_TRUE = "1";
    public static final String T_MATCH_SCHEDULE = "schedule";
    public static final String T_ENCRYPTION_TAG = "edch";
    public static final String T_ENCRYPTION_TAG_VALUE = "1";
    public static final String T_APPID_KEY = "appid";

    //Dialog box details
    public static final String T_WARNING_LABEL = "WARNING!";
    public static final String T_MESSAGE_LABEL = "Message!";
    public static final String T_ERROR_LABEL = "ERROR!";
    public static final String T_INSTALL_LABEL = "Install";

    //Domains
    public static final String WEB_DOMAIN = "zoom.us";
    /**
     * Starts with @, unlike WEB_DOMAIN, so it can follow a name directly.
     */
    public static final String WEBINAR_DOMAIN = "@stream.example";
    public static final String ACTION_RETURN_FROM_MEETING = "us.zoom.fastertv.action.ReturnFromMeeting";

    //IDs
    public final static String PARTICIPANT_PREFIX = "FSTV\u2026";
    public static final String USERNAME_DELIMETER = "\u2026";

    //Request Codes
    int RC_APP_UPDATE = 11;
}

package com.belrozo.videobox;

public class AppModeUtils {
    /** Whether this is the SDK-only build; this app is the full client. */
    public static boolean isSDKMode() {
        return false;
    }
}

package com.belrozo.videobox;

import android.app.Application;
import android.content.Context;

/** The running application, as the library pieces reach it; the application sets itself here. */
public class VideoBoxApplication {
    private static Application instance;

    public static void setInstance(Application application) {
        instance = application;
    }

    public static Application getNonNullSelfInstance() {
        return instance;
    }

    public static Context getNonNullInstance() {
        return instance;
    }
}

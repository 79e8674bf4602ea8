package com.belrozo.videobox.push.strategy;

import android.content.Context;

import com.google.firebase.messaging.RemoteMessage;

import java.io.Serializable;
import java.util.Map;

/**
 * How one kind of push is handled.
 */
public abstract class ZMPushBaseStrategy implements Serializable {

    public abstract void execute(Context context, Map<String, String> data, RemoteMessage message);

    /** The data key that tells this kind of push apart, or "". */
    public abstract String getServerPushTag();

    public boolean isNeedRecoveryToAutoLogin() {
        return false;
    }
}

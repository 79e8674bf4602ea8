/*
 * Turns an event's code, and its payload when it is Serializable, into a broadcast limited to this
 * app's package and sent from the application context; the receiving side only logs the code it
 * gets.
 */
package com.belrozo.videobox.emoji;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.belrozo.videobox.VideoBoxApplication;

import java.io.Serializable;

import us.zoom.proguard.bf4;

/** Carries emoji events, as broadcasts within the app, to the receivers registered for them. */
public class ZmPtEmojiBroadCastReceiver extends BroadcastReceiver {
    public static final String ACTION_EMOJI_EVENT = "com.belrozo.videobox.emoji.action.EMOJI_EVENT";
    public static final String EXTRA_CODE = "code";
    public static final String EXTRA_PAYLOAD = "payload";

    public static void a(bf4 event) {
        Context context = VideoBoxApplication.getNonNullInstance();
        // The code goes in as an int extra, which onReceive reads back under the same key.
        Intent intent = new Intent(ACTION_EMOJI_EVENT).setPackage(context.getPackageName()).putExtra(EXTRA_CODE, event.a);
        // A payload that is not Serializable cannot be put in the intent, so it is left out and
        // receivers see only the code.
        if (event.b instanceof Serializable) {
            intent.putExtra(EXTRA_PAYLOAD, (Serializable) event.b);
        }
        context.sendBroadcast(intent);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // -1 stands for an intent that carries no code extra.
        Log.i("ZmPtEmojiBroadCastReceiver", "emoji event " + intent.getIntExtra(EXTRA_CODE, -1));
    }
}

package com.belrozo.videobox.ptapp;

import android.util.Log;

/** The app's performance telemetry: each event is logged. */
public class ZoomPerfTelemetry {
    public static void addPerfTelemetry(PTAppProtos.PerfMetricsEvents event) {
        Log.d("ZoomPerfTelemetry", "platform event " + event.getPlatformEvent());
    }
}

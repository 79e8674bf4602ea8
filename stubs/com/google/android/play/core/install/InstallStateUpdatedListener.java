/* Stand-in for the app-update service, which cannot be had here (see README). */
package com.google.android.play.core.install;

public interface InstallStateUpdatedListener {
    void onStateUpdate(InstallState state);
}

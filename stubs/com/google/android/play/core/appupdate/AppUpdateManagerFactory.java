/* Stand-in for the app-update service, which cannot be had here (see README). */
package com.google.android.play.core.appupdate;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.tasks.Task;
import com.google.android.play.core.install.InstallState;
import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.google.android.play.core.install.model.InstallStatus;
import com.google.android.play.core.install.model.UpdateAvailability;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The managers it creates answer "no update available", unless a test has called setUpdate.
 * A started flow counts as downloaded and tells the registered listeners so.
 */
public class AppUpdateManagerFactory {
    private static int availability = UpdateAvailability.UPDATE_NOT_AVAILABLE;
    private static int installStatus = InstallStatus.UNKNOWN;

    /** For a test's own call only: what the store answers next. */
    public static void setUpdate(int updateAvailability, int status) {
        availability = updateAvailability;
        installStatus = status;
    }

    public static AppUpdateManager create(Context context) {
        return new AppUpdateManager() {
            private final List<InstallStateUpdatedListener> listeners = new CopyOnWriteArrayList<>();

            @Override
            public Task<AppUpdateInfo> getAppUpdateInfo() {
                return new Task<>(new AppUpdateInfo(availability, installStatus));
            }

            @Override
            public void registerListener(InstallStateUpdatedListener listener) {
                listeners.add(listener);
            }

            @Override
            public void unregisterListener(InstallStateUpdatedListener listener) {
                listeners.remove(listener);
            }

            @Override
            public boolean startUpdateFlowForResult(AppUpdateInfo info, int updateType, Activity activity, int requestCode) {
                for (InstallStateUpdatedListener listener : listeners) {
                    listener.onStateUpdate(new InstallState(InstallStatus.DOWNLOADED));
                }
                return true;
            }

            @Override
            public void completeUpdate() {
                for (InstallStateUpdatedListener listener : listeners) {
                    listener.onStateUpdate(new InstallState(InstallStatus.INSTALLED));
                }
            }
        };
    }
}

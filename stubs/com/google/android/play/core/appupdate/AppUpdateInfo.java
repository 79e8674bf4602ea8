/* Stand-in for the app-update service, which cannot be had here (see README). */
package com.google.android.play.core.appupdate;

import com.google.android.play.core.install.model.AppUpdateType;

public class AppUpdateInfo {
    private final int availability;
    private final int installStatus;

    AppUpdateInfo(int availability, int installStatus) {
        this.availability = availability;
        this.installStatus = installStatus;
    }

    public int updateAvailability() {
        return availability;
    }

    public int installStatus() {
        return installStatus;
    }

    /**
     * Allows both types even with no update, unlike the Play library.
     */
    public boolean isUpdateTypeAllowed(int type) {
        return type == AppUpdateType.FLEXIBLE || type == AppUpdateType.IMMEDIATE;
    }
}

// Stand-in for Play Core in-app updates, written for this project: reports the stand-in store's
// state (see AppUpdateManagerFactory), accepts update flows the state allows without showing any
// screen, and keeps the install-state listeners.
package com.google.android.play.core.appupdate;

import android.app.Activity;
import android.content.IntentSender;

import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.google.android.play.core.tasks.Task;

public class AppUpdateManager {
    AppUpdateManager() {
    }

    public Task<AppUpdateInfo> getAppUpdateInfo() {
        return new Task<>(new AppUpdateInfo(AppUpdateManagerFactory.updateAvailability,
                AppUpdateManagerFactory.installStatus, AppUpdateManagerFactory.allowedTypes));
    }

    public boolean startUpdateFlowForResult(AppUpdateInfo appUpdateInfo, int appUpdateType,
                                            Activity activity, int requestCode)
            throws IntentSender.SendIntentException {
        int availability = appUpdateInfo.updateAvailability();
        if ((availability == UpdateAvailability.UPDATE_AVAILABLE
                || availability == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS)
                && appUpdateInfo.isUpdateTypeAllowed(appUpdateType)) {
            AppUpdateManagerFactory.startedFlowTypes.add(appUpdateType);
            return true;
        }
        return false;
    }

    public void registerListener(InstallStateUpdatedListener listener) {
        AppUpdateManagerFactory.listeners.add(listener);
    }

    public void unregisterListener(InstallStateUpdatedListener listener) {
        AppUpdateManagerFactory.listeners.remove(listener);
    }
}

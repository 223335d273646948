// Stand-in for Play Core in-app updates, written for this project. The stand-in store answers
// that no update is available until a test calls setStoreState; the state is static and shared
// by every manager, as are the registered listeners (tests clear them). startedFlowTypes records
// the update types of accepted flows (tests clear it), and deliverInstallState hands an install
// status to the currently registered listeners.
package com.google.android.play.core.appupdate;

import android.content.Context;

import com.google.android.play.core.install.InstallState;
import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.google.android.play.core.install.model.InstallStatus;
import com.google.android.play.core.install.model.UpdateAvailability;

import java.util.ArrayList;
import java.util.List;

public class AppUpdateManagerFactory {
    public static final List<Integer> startedFlowTypes = new ArrayList<>();

    static int updateAvailability = UpdateAvailability.UPDATE_NOT_AVAILABLE;
    static int installStatus = InstallStatus.UNKNOWN;
    static int[] allowedTypes = {};
    public static final List<InstallStateUpdatedListener> listeners = new ArrayList<>();

    public static AppUpdateManager create(Context context) {
        return new AppUpdateManager();
    }

    /** Sets what getAppUpdateInfo reports from now on; call again to reset. */
    public static void setStoreState(int updateAvailability, int installStatus, int... allowedTypes) {
        AppUpdateManagerFactory.updateAvailability = updateAvailability;
        AppUpdateManagerFactory.installStatus = installStatus;
        AppUpdateManagerFactory.allowedTypes = allowedTypes;
    }

    /** Calls every registered listener, on the caller's thread, with the given install status. */
    public static void deliverInstallState(int installStatus) {
        for (InstallStateUpdatedListener listener : new ArrayList<>(listeners)) {
            listener.onStateUpdate(new InstallState(installStatus));
        }
    }
}

// Stand-in for Play Core in-app updates, written for this project: listener for install states.
package com.google.android.play.core.install;

public interface InstallStateUpdatedListener {
    void onStateUpdate(InstallState state);
}

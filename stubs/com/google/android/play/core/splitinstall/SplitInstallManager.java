// Stand-in for Play Core's SplitInstallManager (com.google.android.play.core.splitinstall).
package com.google.android.play.core.splitinstall;

import android.app.Activity;

import com.google.android.play.core.tasks.Task;

import java.util.Set;

/**
 * Lacks the library's cancelInstall, deferredInstall and getSessionStates.
 */
public interface SplitInstallManager {

    Set<String> getInstalledModules();

    Task<Integer> startInstall(SplitInstallRequest request);

    boolean startConfirmationDialogForResult(SplitInstallSessionState state, Activity activity, int requestCode);

    void registerListener(SplitInstallStateUpdatedListener listener);

    void unregisterListener(SplitInstallStateUpdatedListener listener);
}

// Stand-in for Play Core's SplitInstallManagerFactory (com.google.android.play.core.splitinstall). The
// manager it makes has no store to download from: this build holds every module in the base app, so an
// install session goes straight from PENDING through INSTALLING to INSTALLED on the main thread, with
// no download and no user confirmation, and the module then counts as installed for this process.
package com.google.android.play.core.splitinstall;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.play.core.splitinstall.model.SplitInstallSessionStatus;
import com.google.android.play.core.tasks.Task;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

public final class SplitInstallManagerFactory {

    private static final Set<String> INSTALLED = Collections.synchronizedSet(new LinkedHashSet<>());
    private static int nextSessionId = 1;

    private SplitInstallManagerFactory() {
    }

    public static SplitInstallManager create(Context context) {
        // The context is ignored here. Play Core's factory uses it to reach the Play Store's
        // install service.
        return new LocalSplitInstallManager();
    }

    private static final class LocalSplitInstallManager implements SplitInstallManager {
        private final Handler main = new Handler(Looper.getMainLooper());
        private final List<SplitInstallStateUpdatedListener> listeners = new CopyOnWriteArrayList<>();

        @Override
        public Set<String> getInstalledModules() {
            synchronized (INSTALLED) {
                return new LinkedHashSet<>(INSTALLED);
            }
        }

        @Override
        public Task<Integer> startInstall(SplitInstallRequest request) {
            Task<Integer> task = new Task<>();
            List<String> modules = request.getModuleNames();
            if (modules.isEmpty()) {
                task.setException(new IllegalArgumentException("No modules requested"));
                return task;
            }
            final int sessionId;
            synchronized (SplitInstallManagerFactory.class) {
                sessionId = nextSessionId++;
            }
            task.setResult(sessionId);
            int[] steps = {SplitInstallSessionStatus.PENDING, SplitInstallSessionStatus.INSTALLING, SplitInstallSessionStatus.INSTALLED};
            for (int status : steps) {
                main.post(() -> {
                    if (status == SplitInstallSessionStatus.INSTALLED) {
                        INSTALLED.addAll(modules);
                    }
                    SplitInstallSessionState state = new SplitInstallSessionState(sessionId, status, modules);
                    for (SplitInstallStateUpdatedListener listener : listeners) {
                        listener.onStateUpdate(state);
                    }
                });
            }
            return task;
        }

        @Override
        public boolean startConfirmationDialogForResult(SplitInstallSessionState state, Activity activity, int requestCode) {
            return false;
        }

        @Override
        public void registerListener(SplitInstallStateUpdatedListener listener) {
            listeners.add(listener);
        }

        @Override
        public void unregisterListener(SplitInstallStateUpdatedListener listener) {
            listeners.remove(listener);
        }
    }
}

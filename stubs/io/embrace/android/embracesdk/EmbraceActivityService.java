// Stand-in for the Embrace SDK's EmbraceActivityService: keeps the activity listeners and tells them
// of app and screen changes. The static access$NNNN methods are the bodies of the listener
// lambdas that the SDK's compiler split out (the project's *Notifier classes call them): view
// shown, view closed, app to background, startup complete.
package io.embrace.android.embracesdk;

import android.app.Activity;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

final class EmbraceActivityService implements ActivityService {

    private final List<ActivityListener> listeners = new CopyOnWriteArrayList<>();

    @Override
    public void addListener(ActivityListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /** Hands a listener the event this service is delivering: the app came to the foreground. */
    void notifyListener(ActivityListener listener) {
        listener.onForeground(false, 0L);
    }

    static void access$6200(Activity activity, ActivityListener listener) {
        listener.onView(activity);
    }

    static void access$6700(Activity activity, ActivityListener listener) {
        listener.onViewClose(activity);
    }

    static void access$6900(ActivityListener listener) {
        listener.onBackground();
    }

    static void access$4900(ActivityListener listener) {
        listener.applicationStartupComplete();
    }
}

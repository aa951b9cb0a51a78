/*
 * Static bodies for the ActivityListener callbacks that ignore all their arguments and do nothing.
 * EmbraceSignalQualityService routes applicationStartupComplete, onView and onViewClose here, so
 * those events have no effect there.
 */
package io.embrace.android.embracesdk;

import android.app.Activity;

/**
 * Default, empty implementations of the {@link ActivityListener} callbacks.
 */
public final class ActivityListenerDefaults {

    public static void $default$applicationStartupComplete(ActivityListener listener) {
    }

    public static void $default$onBackground(ActivityListener listener) {
    }

    public static void $default$onForeground(ActivityListener listener, boolean coldStart, long startTime) {
    }

    public static void $default$onView(ActivityListener listener, Activity activity) {
    }

    public static void $default$onViewClose(ActivityListener listener, Activity activity) {
    }
}

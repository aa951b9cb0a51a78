// Stand-in for the Embrace SDK's ActivityListener (io.embrace.android.embracesdk): app lifecycle
// callbacks of the SDK's activity service; a listener overrides the ones it needs, the others do
// nothing (as the project's ActivityListenerDefaults spell out).
package io.embrace.android.embracesdk;

import android.app.Activity;

interface ActivityListener {
    default void applicationStartupComplete() {
    }

    default void onBackground() {
    }

    default void onForeground(boolean coldStart, long startupTime) {
    }

    default void onView(Activity activity) {
    }

    default void onViewClose(Activity activity) {
    }
}

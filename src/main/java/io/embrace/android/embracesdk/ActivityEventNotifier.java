package io.embrace.android.embracesdk;

import android.app.Activity;

import java9.util.function.Consumer;

/**
 * Passes each activity listener together with the activity to {@link EmbraceActivityService}.
 */
public final class ActivityEventNotifier implements Consumer<ActivityListener> {

    public final Activity activity;

    public ActivityEventNotifier(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void accept(ActivityListener listener) {
        // Forwards the stored activity along with each listener to EmbraceActivityService.
        EmbraceActivityService.access$6200(activity, listener);
    }
}

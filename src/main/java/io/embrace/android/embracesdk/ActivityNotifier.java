package io.embrace.android.embracesdk;

import android.app.Activity;

import java9.util.function.Consumer;

/**
 * Passes each activity listener together with the activity to {@link EmbraceActivityService}.
 */
public final class ActivityNotifier implements Consumer<ActivityListener> {

    public final Activity activity;

    public ActivityNotifier(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void accept(ActivityListener listener) {
        // The activity is fixed when constructed and passed along with each listener.
        EmbraceActivityService.access$6700(activity, listener);
    }
}

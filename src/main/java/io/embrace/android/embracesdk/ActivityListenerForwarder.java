/*
 * Stateless singleton consumer that passes each ActivityListener to the static
 * EmbraceActivityService.access$6900, so one shared INSTANCE serves every call.
 */
package io.embrace.android.embracesdk;

import java9.util.function.Consumer;

/**
 * Passes each activity listener to {@link EmbraceActivityService}.
 */
public final class ActivityListenerForwarder implements Consumer<ActivityListener> {

    public static final ActivityListenerForwarder INSTANCE = new ActivityListenerForwarder();

    private ActivityListenerForwarder() {
    }

    @Override
    public final void accept(ActivityListener listener) {
        EmbraceActivityService.access$6900(listener);
    }
}

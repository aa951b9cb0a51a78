/*
 * Stateless singleton consumer whose accept passes each ActivityListener to the static
 * EmbraceActivityService.access$4900 and adds no logic of its own.
 */
package io.embrace.android.embracesdk;

import java9.util.function.Consumer;

/**
 * Passes each activity listener to {@link EmbraceActivityService}.
 */
public final class ActivityListenerNotifier implements Consumer<ActivityListener> {

    public static final ActivityListenerNotifier INSTANCE = new ActivityListenerNotifier();

    private ActivityListenerNotifier() {
    }

    @Override
    public final void accept(ActivityListener listener) {
        EmbraceActivityService.access$4900(listener);
    }
}

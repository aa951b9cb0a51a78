/*
 * Consumer bound to one EmbraceActivityService that calls that service's notifyListener for each
 * ActivityListener it receives.
 */
package io.embrace.android.embracesdk;

import java9.util.function.Consumer;

/**
 * Passes each activity listener to the given activity service.
 */
public final class ActivityServiceConsumer implements Consumer<ActivityListener> {

    public final EmbraceActivityService service;

    /**
     * The service is stored without a null check, so a null service surfaces only when accept
     * runs.
     */
    public ActivityServiceConsumer(EmbraceActivityService service) {
        this.service = service;
    }

    @Override
    public final void accept(ActivityListener activityListener) {
        service.notifyListener(activityListener);
    }
}

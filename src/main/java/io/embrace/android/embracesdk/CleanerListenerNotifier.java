/*
 * Stateless singleton consumer that passes each MemoryCleanerListener, such as the connection and
 * signal quality services, to EmbraceMemoryCleanerService.access$4900.
 */
package io.embrace.android.embracesdk;

import java9.util.function.Consumer;

/**
 * Passes each memory cleaner listener to {@link EmbraceMemoryCleanerService}.
 */
public final class CleanerListenerNotifier implements Consumer<MemoryCleanerListener> {

    public static final CleanerListenerNotifier INSTANCE = new CleanerListenerNotifier();

    private CleanerListenerNotifier() {
    }

    @Override
    public final void accept(MemoryCleanerListener listener) {
        EmbraceMemoryCleanerService.access$4900(listener);
    }
}

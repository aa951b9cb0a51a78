// Stand-in for the Embrace SDK's EmbraceMemoryCleanerService: asks every listener to drop its
// collections (access$4900 is the body of that lambda).
package io.embrace.android.embracesdk;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

final class EmbraceMemoryCleanerService implements MemoryCleanerService {

    private final List<MemoryCleanerListener> listeners = new CopyOnWriteArrayList<>();

    @Override
    public void addListener(MemoryCleanerListener listener) {
        listeners.add(listener);
    }

    void cleanServicesCollections() {
        for (MemoryCleanerListener listener : listeners) {
            access$4900(listener);
        }
    }

    static void access$4900(MemoryCleanerListener listener) {
        listener.cleanCollections();
    }
}

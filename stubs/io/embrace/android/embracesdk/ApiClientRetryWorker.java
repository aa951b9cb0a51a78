// Stand-in for the Embrace SDK's ApiClientRetryWorker: failed backend calls are queued with their
// payload so a later pass can send them again (nothing leaves the device here).
package io.embrace.android.embracesdk;

import java.util.AbstractMap;
import java.util.Map;
import java.util.concurrent.ConcurrentLinkedQueue;

final class ApiClientRetryWorker {

    private final ConcurrentLinkedQueue<Map.Entry<ApiRequest, Object>> failedCalls = new ConcurrentLinkedQueue<>();

    void addFailedCall(ApiRequest request, Object payload) {
        failedCalls.add(new AbstractMap.SimpleEntry<>(request, payload));
    }

    int pendingCount() {
        return failedCalls.size();
    }
}

/*
 * Holds one ApiClientRetryWorker and passes each failed request with its untyped payload to
 * addFailedCall, in the same argument order.
 */
package io.embrace.android.embracesdk;

import java9.util.function.BiConsumer;

/**
 * The consumer that hands failed calls to the retry worker
 */
public final class FailedCallRecorder implements BiConsumer<ApiRequest, Object> {

    public final ApiClientRetryWorker apiClientRetryWorker;

    public FailedCallRecorder(ApiClientRetryWorker apiClientRetryWorker) {
        this.apiClientRetryWorker = apiClientRetryWorker;
    }

    @Override
    public final void accept(ApiRequest request, Object object) {
        this.apiClientRetryWorker.addFailedCall(request, object);
    }
}

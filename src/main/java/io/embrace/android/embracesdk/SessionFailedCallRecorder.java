/*
 * Session-typed counterpart of FailedCallRecorder: it holds one ApiClientRetryWorker and passes
 * each request with its SessionMessage, unchanged, to addFailedCall.
 */
package io.embrace.android.embracesdk;

import java9.util.function.BiConsumer;

/**
 * The consumer that hands failed session calls to the retry worker
 */
public final class SessionFailedCallRecorder implements BiConsumer<ApiRequest, SessionMessage> {

    public final ApiClientRetryWorker apiClientRetryWorker;

    public SessionFailedCallRecorder(ApiClientRetryWorker apiClientRetryWorker) {
        this.apiClientRetryWorker = apiClientRetryWorker;
    }

    @Override
    public final void accept(ApiRequest request, SessionMessage t) {
        this.apiClientRetryWorker.addFailedCall(request, t);
    }
}

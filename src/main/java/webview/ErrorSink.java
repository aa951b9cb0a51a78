/*
 * Callback pair that receives either a finished token request or a load failure.
 */
package webview;

import auth.token.DomainData;

public interface ErrorSink {
    void reportRequest(DomainData req);

    void reportError(String domain, String reason, String message);
}

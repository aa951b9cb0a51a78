package com.norrilin.acuantcommon.initializer;

/**
 * Receives the authorizations together with the HTTP status code of the response.
 */
public interface AuthorizationCallback {
    void onAuthorization(SecureAuthorizations authorizations, int httpStatusCode);

}

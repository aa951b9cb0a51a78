/*
 * Receives the parsed authorizations and the HTTP status code, -1 if the request failed.
 */
package com.norrilin.acuantcommon.initializer

interface AuthorizationCallback {
    fun onAuthorization(authorizations: SecureAuthorizations, responseCode: Int)
}

/*
 * Builds the headers for a second API whose Authorization value comes from its own config
 * singleton. It adds a versioned vendor Accept type, a JSON content type, the device id and the
 * caller's transaction id, then logs every header except Authorization.
 */
package com.Ralmemex.hyt.restservice.configuration

import com.Ralmemex.hyt.appstate.SessionCache as HyattAppStateManager
import com.Ralmemex.hyt.sonifi.SonifiConfig
import app.logging.Logger2 as Logger

fun getHeaders(transactionId: String): Map<String, String> {
    // Header - Authorization
    val authStr = SonifiConfig.getInstance().authorizationHeader

    val headerMap = mutableMapOf<String, String>()
    // Unlike the common headers, no signature, locale, timeout or request id is added here.
    headerMap["Authorization"] = authStr
    // Header - Accept
    headerMap["Accept"] = "application/vnd.mobile.v2+json"
    // Header - Content-Type
    headerMap["Content-Type"] = "application/json;charset=UTF-8"

    // Header - X-MOBILE-DEVICE-ID
    val deviceID = HyattAppStateManager.getInstance().deviceId
    headerMap["X-MOBILE-DEVICE-ID"] = deviceID
    // Header - X-Hyatt-Transaction-Id
    headerMap["X-Hyatt-Transaction-Id"] = transactionId

    // Print the headers locally, without the authorization value
    Logger.print(
        """
            [getHeaders] header print locally 
            ${headerMap.filterKeys { it != "Authorization" }}
            """.trimIndent())

    return headerMap
}

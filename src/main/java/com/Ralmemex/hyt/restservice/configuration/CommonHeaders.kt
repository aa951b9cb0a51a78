/*
 * Builds the header map for each REST request from session state, the device id, a signature over
 * the URL, verb and body, per-call ids, the timeout and the locale. Every value goes into one
 * mutable map, so a later write to the same key replaces an earlier one. The default-header helper
 * runs after all the others.
 */
package com.Ralmemex.hyt.restservice.configuration

import com.Ralmemex.resources.HyattBaseApplication as HyattApplication
import com.Ralmemex.hyt.R
import com.Ralmemex.hyt.appstate.SessionCache as HyattAppStateManager
import com.Ralmemex.hyt.appstate.LocaleManager
import com.Ralmemex.hyt.businesslogic.GlobalAlertDialogUtils
import com.Ralmemex.hyt.tls.AuthSigner
import com.Ralmemex.hyt.utils.FormatUtils as Utils
import com.lanrivo.v4.logging.DeviceLoggingService
import app.logging.Logger2 as Logger
import java.util.UUID

/**
 * Build the headers: Device id, Transaction id and Auth signature
 */
fun generateCommonHeaders(url: String,
                          httpVerb: HttpVerb,
                          requestData: String?,
                          timeout: Int,
                          transactionId: String,
                          disableUrlValidation: Boolean,
                          useCompression: Boolean = false
                          ): Map<String, String> {
    val headerMap = mutableMapOf<String, String>()

    // Header - Authorization and X-Session-Id
    val validUrl = HyattApplication.getRequestQueueManager().baseUrl
    // A null base URL skips the session headers, the URL check and the re-authentication header.
    // An empty one skips only the two session headers.
    if (validUrl != null) {
        if (validUrl.isNotEmpty()) {
            headerMap["Authorization"] = validUrl
            headerMap["X-Session-Id"] = validUrl
            Logger.d("[generateCommonHeaders] session is valid for $url")
        }
        // Repeated slashes outside the scheme mark a malformed URL
        if (!disableUrlValidation && url.isNotEmpty()
            && !url.equals(Regex("(?<!(http:|https:))[/]+").replace(url, "/"), true)) {
            Logger.d("[generateCommonHeaders] URL format error")
            DeviceLoggingService.logWithDetails("Wrong URL format", url, null, "ERROR")
            GlobalAlertDialogUtils.showDialog(GlobalAlertDialogUtils.GlobalAlertDialogData("Wrong url format", url,
                HyattApplication.getAppContext().getString(R.string.dialog_ok), null, "", null))
        }
        // Sent only when the stored value has at least one non-whitespace character.
        val reauthHeader: String? = HyattAppStateManager.getInstance().encryptedPassword
        if (!reauthHeader.isNullOrBlank()) {
            headerMap["X-Reauthentication"] = reauthHeader
        }
    }

    // Header - X-Authorization
    val rUrl = HyattApplication.getRequestQueueManager().fallbackBaseUrl
    if (rUrl != null) {
        headerMap["X-Authorization"] = rUrl
    }

    // Header - X-Hyatt-Auth
    headerMap["X-Hyatt-Auth"] = AuthSigner.sign(url, httpVerb, requestData)

    // Header - X-Hyatt-Platform
    headerMap["X-Hyatt-Platform"] = "Android"

    // Header - X-Client-Id
    val deviceID = HyattAppStateManager.getInstance().deviceId
    headerMap["X-Client-Id"] = deviceID

    // Header - X-Hyatt-Transaction-Id
    headerMap["X-Hyatt-Transaction-Id"] = transactionId

    // Header - Content-Type
    headerMap["Content-Type"] = "application/json; charset=utf-8"

    // Header - X-Hyatt-Version
    headerMap["X-Hyatt-Version"] = "4.39"

    // Header - Accept-Encoding
    if (useCompression) {
        headerMap["Accept-Encoding"] = "0"
    }

    // Header - X-Request-Id
    val reqID = UUID.randomUUID().toString()
    // A new random UUID on every call, separate from the transaction id the caller passes in.
    headerMap["X-Request-Id"] = reqID

    // Header - X-Installer-Id
    val installerId = Utils.getInstaller()
    headerMap["X-Installer-Id"] = installerId

    // Header - X-Request-Timeout
    headerMap["X-Request-Timeout"] = timeout.toString()

    // Header - Accept-Language
    val cLocale = LocaleManager.getCurrentLocale()
    if (cLocale != null) {
        var localeValue = cLocale.language
        // Only zh gets its variant appended, so language zh with variant Hant gives zh-Hant, while
        // other locales send just the language, such as en.
        if (localeValue == "zh") {
            localeValue = localeValue + "-" + cLocale.variant
        }
        headerMap["Accept-Language"] = localeValue
    }

    // Default headers
    DefaultHeaders.addDefaultHeaders(headerMap)
    // Returned after the default-header helper has had the complete map.
    return headerMap
}

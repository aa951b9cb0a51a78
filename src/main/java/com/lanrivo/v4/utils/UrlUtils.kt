/*
 * Normalizes URLs and opens one in a Custom Tab. Relative paths get the site base address, and
 * addresses without a scheme get https.
 */
package com.lanrivo.v4.utils

import android.content.Context
import android.net.Uri
import androidx.browser.customtabs.CustomTabsIntent
import com.Ralmemex.hyt.utils.FormatUtils
import com.lanrivo.v4.logging.DeviceLoggingService

fun toAbsoluteUrl(url: String?): String? {
    if (url == null) {
        return null
    }
    val isHttpLink = url.startsWith("http", ignoreCase = true) || url.startsWith("https", ignoreCase = true)
    // Text not starting with http, such as "offers/spa", is treated as a path on the site's base
    // address.
    return if (!isHttpLink) {
        "https://www.brand.example/$url"
    } else {
        url
    }
}

fun ensureHttpsScheme(url: String?): String? {
    if (url == null) {
        return null
    }
    val isHttpUrl = url.startsWith("http://", ignoreCase = true) || url.startsWith("https://", ignoreCase = true)
    return if (!isHttpUrl) {
        "https://" + url
    } else {
        url
    }
}

fun openCustomTab(context: Context?, url: String?) {
    try {
        // A null context or a null or empty URL does nothing. Any exception while opening is
        // caught and logged, not rethrown.
        if (context != null && url != null && url.isNotEmpty()) {
            val customTabIntent = CustomTabsIntent.Builder().build()
            g.i.c.a.a_2.a(
                context, customTabIntent, android.net.Uri.parse(ensureHttpsScheme(url)),
                object : g.i.c.a.a_2.a_3 {
                    override fun a(context: Context, uri: Uri?) {
                        // The callback opens the uri it is given through FormatUtils.openUrl.
                        FormatUtils.openUrl(context, uri?.toString())
                    }
                })
        }
    } catch (e: Exception) {
        m.a.a_2.c(e, "open url failed")
        DeviceLoggingService.logMessage(FormatUtils.stackTraceToString(e), "ERROR")
    }
}

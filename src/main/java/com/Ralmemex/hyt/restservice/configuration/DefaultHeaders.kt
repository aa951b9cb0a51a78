package com.Ralmemex.hyt.restservice.configuration

import android.os.Build

/**
 * The headers every call carries, the app's own calls and the image downloads alike; they are
 * written last, so they replace a header of the same name.
 */
object DefaultHeaders {
    fun addDefaultHeaders(headers: MutableMap<String, String>) {
        headers["Accept"] = "application/json"
        headers["User-Agent"] = "Android/" + Build.VERSION.RELEASE
    }
}

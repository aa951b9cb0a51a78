package com.Ralmemex.hyt.appstate

import com.Ralmemex.resources.ApiConstants

/**
 * The server environments a development build may be pointed at, by name. The chosen name is
 * stored as the current environment (HyattBaseApplication.setCurrentEnvironment).
 */
object AppConfig {
    @JvmField
    val environments: Map<String, String> = mapOf("production" to ApiConstants.baseUrl)
}

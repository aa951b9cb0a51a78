/*
 * Holds the service base URLs and an array of pinned hash strings as JVM fields; both URLs are var
 * and can be reassigned at runtime.
 */
package com.Ralmemex.resources

object ApiConstants {
    @JvmField
    var baseUrl = "https://mobileapp.example/gss-api"
    /**
     * The check-in/check-out service, which has its own host.
     */
    @JvmField
    var svcBaseUrl = "https://api-uat.hotel.example/cico/v1/"
    @JvmField
    val pinnedHashes = arrayOf(
        "8CF427FD790C3AD166068DE81E57EFBB932272D4",
        "f21c12f46cdb6b2e16f09f9419cdff328437b2d7",
        "4c8bdfc4fb1bf7f0006fae049c36ec76a7e0f901"
    )
}

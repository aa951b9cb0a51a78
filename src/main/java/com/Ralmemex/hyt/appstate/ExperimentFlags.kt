package com.Ralmemex.hyt.appstate

/**
 * Feature switches that the server's settings turn on for this run of the app. isEnabled is the
 * price-on-map experiment: the results map shows each hotel's price on its pin and keeps the
 * camera where it is when a pin is picked.
 */
object ExperimentFlags {
    @JvmStatic
    var isEnabled: Boolean = false
        private set

    @JvmStatic
    fun setPriceOnMapEnabled(enabled: Boolean) {
        isEnabled = enabled
    }
}

/*
 * Sends analytics for the app settings screen: one page view, plus a fixed action name for each
 * setting tapped. Every call builds a fresh parameter map from loyalty fields, the result of
 * myStaysUtils.f() and the device id, so no state carries over between calls.
 */
package com.lanrivo.v4.analytics

import com.Ralmemex.hyt.analytics.HyattAnalyticsManager
import com.Ralmemex.hyt.appstate.SessionCache as HyattAppStateManager
import com.Ralmemex.hyt.utils.MyStaysUtils
import com.Ralmemex.hyt.utils.SearchParams
import com.Ralmemex.hyt.utils.ServiceFactory
import com.lanrivo.v4.models.display.displayStatus

class AppSettingsAnalytics(private val hyattAnalyticsManager: HyattAnalyticsManager, myStaysUtilsFactory: ServiceFactory) {

    /**
     * Created once from the factory in the constructor and reused by every tracking call.
     */
    private val myStaysUtils: MyStaysUtils = myStaysUtilsFactory.create()

    private fun buildSettingsParams(): MutableMap<String, Any?> {
        val params = mutableMapOf<String, Any?>()
        SearchParams.addLoyaltyParams(params)
        // f() is called twice, once here and once for the spirit code. When it returns null,
        // opera_status is null and the spirit code and date helpers receive null.
        val reservation = myStaysUtils.f()?.reservationInfo
        params["opera_status"] = reservation?.displayStatus()
        SearchParams.addSpiritCode(params, myStaysUtils.f()?.property?.spiritCode)
        SearchParams.addReservationDates(params, reservation)
        params["page_name"] = "AppSettings:MobileApp"
        params["device_id"] = HyattAppStateManager.getInstance().deviceId
        return params
    }

    fun trackPageView() {
        hyattAnalyticsManager.trackData(buildSettingsParams())
    }

    fun trackBack() {
        hyattAnalyticsManager.trackActionWithData("tap_back", buildSettingsParams())
    }

    fun trackLanguage() {
        hyattAnalyticsManager.trackActionWithData("language", buildSettingsParams())
    }

    fun trackCurrency() {
        hyattAnalyticsManager.trackActionWithData("tap_ccy", buildSettingsParams())
    }

    fun trackBiometrics() {
        hyattAnalyticsManager.trackActionWithData("tap_biometrics_id", buildSettingsParams())
    }

    fun trackMobileEntry() {
        hyattAnalyticsManager.trackActionWithData("tap_mobile_entry", buildSettingsParams())
    }

    fun trackNotifications() {
        hyattAnalyticsManager.trackActionWithData("notifications", buildSettingsParams())
    }
}

/*
 * Tracks mobile key preference screen events. Every method sends the map from buildPageParams,
 * differing only in the action name, or in trackPageView's case by sending the data without an
 * action. The map joins loyalty params, the account number and tier from the session cache, the
 * current location and, when present, the current stay.
 */
package com.lanrivo.v4.analytics

import com.Ralmemex.hyt.analytics.HyattAnalyticsManager
import com.Ralmemex.hyt.appstate.SessionCache
import com.Ralmemex.hyt.utils.SearchParams
import com.Ralmemex.hyt.utils.ServiceFactory
import com.lanrivo.v4.models.display.displayStatus

/**
 * MobileKeyPreference page event tracking.
 */
class MobileKeyPreferenceAnalytics(
    private val analyticsManager: HyattAnalyticsManager,
    myStaysUtilsFactory: ServiceFactory
) {
    private val stayUtils = myStaysUtilsFactory.create()

    private fun buildPageParams(): Map<String, Any?> {
        // The session cache is read on every build, so account changes made after construction
        // show up in later events.
        val cache = SessionCache.getInstance()
        val accountInfo = cache.accountInfo
        return mutableMapOf<String, Any?>().apply {
            SearchParams.addLoyaltyParams(this)
            put("page_name", "MobileKeyPreference:MobileApp")
            put("gp_number", accountInfo.gpNumber)
            put("location_id", SearchParams.currentLocation())
            put("gp_level", accountInfo.tierLetter)
            // Stay fields are added last and only when a current stay exists; the account and
            // location fields above are sent regardless.
            stayUtils.currentStayInfo()?.let { info ->
                SearchParams.addSpiritCode(this, info.propertyContactInfo)
                SearchParams.addReservationDates(this, info.reservationInfo)
                put("opera_status", info.reservationInfo.displayStatus)
            }
        }
    }

    fun trackAuthorizeDevice() = analyticsManager.trackActionWithData("authorize_device", buildPageParams())
    fun trackSetPreferenceOff() = analyticsManager.trackActionWithData("set_preference_off", buildPageParams())
    fun trackCancelDisconnect() = analyticsManager.trackActionWithData("cancel_disconnect", buildPageParams())
    fun trackDisconnectDevice() = analyticsManager.trackActionWithData("disconnect_device", buildPageParams())
    fun trackKeepEnabled() = analyticsManager.trackActionWithData("keep_enabled", buildPageParams())
    /**
     * The action strings for this method and trackLocations differ from the method names, so
     * search reports by the strings, not by the methods.
     */
    fun trackFaqs() = analyticsManager.trackActionWithData("hyatt_mobile_entry_faqs", buildPageParams())
    fun trackLocations() = analyticsManager.trackActionWithData("hyatt_mobile_entry_locations", buildPageParams())
    fun trackDisableMobileEntry() = analyticsManager.trackActionWithData("disable_mobile_entry", buildPageParams())
    fun trackPageView() = analyticsManager.trackData(buildPageParams())
    fun trackUsingYourMobileKey() = analyticsManager.trackActionWithData("using_your_mobile_key", buildPageParams())
}

/*
 * Tracks the payment profile page. Each public method builds a fresh map via buildPageParams and
 * sends it as a page view or as one named action. page_name is always present, while spirit code,
 * reservation dates and opera_status are added only when a current stay exists.
 */
package com.lanrivo.v4.analytics

import com.Ralmemex.hyt.analytics.HyattAnalyticsManager
import com.Ralmemex.hyt.utils.SearchParams
import com.Ralmemex.hyt.utils.ServiceFactory
import com.lanrivo.v4.models.display.displayStatus

/**
 * Profile:Payment page event tracking.
 *
 * Event list:
 * - view:          page_name = "Profile:Payment:MobileApp"
 * - add_a_card:    action = "add_a_card"
 * - tap_back:      action = "tap_back"
 * - tap_remove:    action = "tap_remove"
 */
class PaymentAnalytics(
    private val analyticsManager: HyattAnalyticsManager,
    myStaysUtilsFactory: ServiceFactory
) {
    private val stayUtils = myStaysUtilsFactory.create()

    private fun buildPageParams(): Map<String, Any?> = mutableMapOf<String, Any?>().apply {
        SearchParams.addLoyaltyParams(this)
        // This is put after addLoyaltyParams, and a later put overwrites an existing key, so this
        // value replaces any page_name the helper might set.
        put("page_name", "Profile:Payment:MobileApp")
        stayUtils.currentStayInfo()?.let { info ->
            SearchParams.addSpiritCode(this, info.propertyContactInfo)
            SearchParams.addReservationDates(this, info.reservationInfo)
            put("opera_status", info.reservationInfo.displayStatus)
        }
    }

    fun trackAddACard() = analyticsManager.trackActionWithData("add_a_card", buildPageParams())
    fun trackTapBack() = analyticsManager.trackActionWithData("tap_back", buildPageParams())
    fun trackPageView() = analyticsManager.trackData(buildPageParams())
    fun trackTapRemove() = analyticsManager.trackActionWithData("tap_remove", buildPageParams())
}

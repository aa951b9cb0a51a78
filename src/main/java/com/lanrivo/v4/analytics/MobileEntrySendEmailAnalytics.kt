/*
 * Tracks the mobile entry send-email page with a page view and a send_email action. Both are built
 * from the same map of loyalty params and page name, plus the spirit code, dates and opera_status
 * when a stay is current.
 */
package com.lanrivo.v4.analytics

import com.Ralmemex.hyt.analytics.HyattAnalyticsManager
import com.Ralmemex.hyt.utils.SearchParams
import com.Ralmemex.hyt.utils.ServiceFactory
import com.lanrivo.v4.models.display.displayStatus

/**
 * MobileEntrySendEmail page event tracking.
 */
class MobileEntrySendEmailAnalytics(
    private val analyticsManager: HyattAnalyticsManager,
    myStaysUtilsFactory: ServiceFactory
) {
    private val stayUtils = myStaysUtilsFactory.create()

    /**
     * A new map is made on each call, so each event reflects the stay at the moment it fires.
     */
    private fun buildPageParams(): Map<String, Any?> = mutableMapOf<String, Any?>().apply {
        SearchParams.addLoyaltyParams(this)
        put("page_name", "MobileEntry:SendEmail:MobileApp")
        stayUtils.currentStayInfo()?.let { info ->
            SearchParams.addSpiritCode(this, info.propertyContactInfo)
            SearchParams.addReservationDates(this, info.reservationInfo)
            put("opera_status", info.reservationInfo.displayStatus)
        }
    }

    fun trackPageView() = analyticsManager.trackData(buildPageParams())
    fun trackSendEmail() = analyticsManager.trackActionWithData("send_email", buildPageParams())
}

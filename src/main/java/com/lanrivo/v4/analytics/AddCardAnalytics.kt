/*
 * Builds one parameter map for the add-card page and sends it to the analytics manager, either as
 * a page view or as a named action, so every event here carries the same loyalty, page and
 * current-stay fields.
 */
package com.lanrivo.v4.analytics

import com.Ralmemex.hyt.analytics.HyattAnalyticsManager
import com.Ralmemex.hyt.utils.SearchParams
import com.Ralmemex.hyt.utils.ServiceFactory
import com.lanrivo.v4.models.display.displayStatus

/**
 * Profile:Payment:AddACard page event tracking.
 *
 * Event list:
 * - view:     page_name = "Profile:Payment:AddACard:MobileApp"
 * - save:     action = "save"
 * - cancel:   action = "cancel"
 */
class AddCardAnalytics(
    private val analyticsManager: HyattAnalyticsManager,
    myStaysUtilsFactory: ServiceFactory
) {
    /**
     * Created once from the factory. The stay itself is read again on every event, not cached
     * here.
     */
    private val stayUtils = myStaysUtilsFactory.create()

    private fun buildPageParams(): Map<String, Any?> = mutableMapOf<String, Any?>().apply {
        SearchParams.addLoyaltyParams(this)
        put("page_name", "Profile:Payment:AddACard:MobileApp")
        // Spirit code, reservation dates and opera_status are added only when a current stay
        // exists. With no stay, the map holds just the loyalty params and page_name.
        stayUtils.currentStayInfo()?.let { info ->
            SearchParams.addSpiritCode(this, info.propertyContactInfo)
            SearchParams.addReservationDates(this, info.reservationInfo)
            put("opera_status", info.reservationInfo.displayStatus)
        }
    }

    fun trackCancel() = analyticsManager.trackActionWithData("cancel", buildPageParams())
    fun trackPageView() = analyticsManager.trackData(buildPageParams())
    fun trackSave() = analyticsManager.trackActionWithData("save", buildPageParams())
}

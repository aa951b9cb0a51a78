/*
 * Sends modify-confirmation events without any stay lookup. It sends a page view with loyalty
 * params and the page name, and a success action that also carries revenue and a confirmation
 * number from the caller.
 */
package com.lanrivo.v4.analytics

import com.Ralmemex.hyt.analytics.HyattAnalyticsManager
import com.Ralmemex.hyt.utils.SearchParams

/** ModifyConfirmation page event tracking. */
class ModifyConfirmationAnalytics(
    private val analyticsManager: HyattAnalyticsManager
) {

    fun trackPageView() {
        analyticsManager.trackData(mutableMapOf<String, Any?>().apply {
            SearchParams.addLoyaltyParams(this)
            put("page_name", "Modify:Confirmation:MobileApp")
        })
    }

    fun trackModifyReservationSuccess(revenue: Double, confirmationNumber: String) {
        analyticsManager.trackActionWithData("modify_reservation_success", mutableMapOf<String, Any?>().apply {
            SearchParams.addLoyaltyParams(this)
            put("page_name", "Modify:Confirmation:MobileApp")
            // The caller supplies both values; nothing here reads them from the current stay.
            put("modified_revenue", revenue)
            put("modified_confirmation_number", confirmationNumber)
        })
    }
}

/*
 * Reports the upgrade confirmation screen through a page view and a done action. Both calls send
 * the same payload, rebuilt on each call from the upgrade response and the reservation.
 */
package com.lanrivo.v4.analytics

import com.Ralmemex.hyt.analytics.HyattAnalyticsManager
import com.Ralmemex.hyt.utils.SearchParams
import com.lanrivo.v4.models.display.displayStatus
import com.lanrivo.v4.models.reservation.ReservationV4Item
import com.lanrivo.v4.models.reservation.UpgradeResponse

class UpgradeAnalytics(private val hyattAnalyticsManager: HyattAnalyticsManager) {

    /**
     * Upgrade revenue and currency come from the response. Dates, spirit code, display status and
     * confirmation number come from the reservation, whose reservationInfo and propertyInfo are
     * accessed as non-null.
     */
    private fun buildUpgradeParams(upgradeResponse: UpgradeResponse, reservation: ReservationV4Item): MutableMap<String, Any?> {
        val params = mutableMapOf<String, Any?>()
        SearchParams.addLoyaltyParams(params)
        SearchParams.addReservationDates(params, reservation.reservationInfo)
        SearchParams.addSpiritCode(params, reservation.propertyInfo.spiritCode)
        params["page_name"] = "ConfirmationUpgrade:MobileApp"
        params["page_type"] = "upgrade_mobileapp"
        params["upgrade_revenue"] = upgradeResponse.totalUpsellAmount
        params["currency_code"] = upgradeResponse.currencyCode
        params["opera_status"] = reservation.reservationInfo.displayStatus()
        params["confirmation_number"] = reservation.reservationInfo.confirmationNumber
        return params
    }

    fun trackUpgradeView(upgradeResponse: UpgradeResponse, reservation: ReservationV4Item) {
        hyattAnalyticsManager.trackData(buildUpgradeParams(upgradeResponse, reservation))
    }

    fun trackUpgradeDone(upgradeResponse: UpgradeResponse, reservation: ReservationV4Item) {
        // Sends exactly what trackUpgradeView sends, under the action name done.
        hyattAnalyticsManager.trackActionWithData("done", buildUpgradeParams(upgradeResponse, reservation))
    }
}

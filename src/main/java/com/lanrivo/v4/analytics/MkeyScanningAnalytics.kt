/*
 * Reports mobile key scanning events under the "MyRoom:MobileApp" page name, with page_type
 * telling the scanning screen apart from the try-again screen. Each call builds a new map from
 * loyalty data, the current stay and the device name, then sends it as an action.
 */
package com.lanrivo.v4.analytics

import com.Ralmemex.hyt.analytics.HyattAnalyticsManager
import com.Ralmemex.hyt.utils.FormatUtils
import com.Ralmemex.hyt.utils.SearchParams
import com.Ralmemex.hyt.utils.ServiceFactory
import com.lanrivo.v4.models.display.displayStatus

/**
 * MkeyScanning page event tracking.
 */
class MkeyScanningAnalytics(
    private val analyticsManager: HyattAnalyticsManager,
    myStaysUtilsFactory: ServiceFactory
) {
    private val stayUtils = myStaysUtilsFactory.create()

    private fun buildPageParams(pageType: String): Map<String, Any?> = mutableMapOf<String, Any?>().apply {
        SearchParams.addLoyaltyParams(this)
        put("page_name", "MyRoom:MobileApp")
        put("page_type", pageType)
        stayUtils.currentStayInfo()?.let { info ->
            SearchParams.addSpiritCode(this, info.propertyContactInfo)
            SearchParams.addReservationDates(this, info.reservationInfo)
            // Of the builders in this package, only the scanning events carry the stay's
            // confirmation number.
            put("confirmation_number", info.reservationInfo?.confirmationNumber)
            put("opera_status", info.reservationInfo.displayStatus)
        }
        // device_name is put outside the stay block, so it is sent even when there is no current
        // stay.
        put("device_name", FormatUtils.getDeviceName())
    }

    fun trackAllowBle() = analyticsManager.trackActionWithData("allow_ble", buildPageParams("MkeyScanning:MobileApp"))
    fun trackCancel() = analyticsManager.trackActionWithData("cancel", buildPageParams("MkeyScanning:MobileApp"))
    /**
     * Sends exactly the same action and page type as trackCancel.
     */
    fun trackCancelScan() = analyticsManager.trackActionWithData("cancel", buildPageParams("MkeyScanning:MobileApp"))
    /**
     * This is the one event reported under the try-again page type rather than the scanning one.
     */
    fun trackContactFrontDesk() = analyticsManager.trackActionWithData("contact_front_desk", buildPageParams("MkeyTryAgain:MobileApp"))
    fun trackContactHotelNoAccess() = analyticsManager.trackActionWithData("contact_hotel_no_access", buildPageParams("MkeyScanning:MobileApp"))
    fun trackDenyBle() = analyticsManager.trackActionWithData("deny_ble", buildPageParams("MkeyScanning:MobileApp"))
    fun trackOkDeadBolt() = analyticsManager.trackActionWithData("ok_dead_bolt", buildPageParams("MkeyScanning:MobileApp"))
    fun trackOkNoAccess() = analyticsManager.trackActionWithData("ok_no_access", buildPageParams("MkeyScanning:MobileApp"))
}

/*
 * Sends analytics for the my-room screens. Each method builds a fresh map through buildParams with
 * a page type for its screen and sends it under its action name. trackScanning is the exception
 * and sends its map as page state. buildParams reads the current stay from the stays utility on
 * every call, so stay keys reflect the stay at that moment.
 */
package com.lanrivo.v4.analytics

import com.Ralmemex.hyt.analytics.HyattAnalyticsManager
import com.Ralmemex.hyt.utils.SearchParams
import com.Ralmemex.hyt.utils.ServiceFactory
import com.lanrivo.v4.models.display.displayStatus
import java.util.LinkedHashMap

/**
 * Analytics for the "MyRoom" functionality.
 */
class MyRoomAnalytics(private val hyattAnalyticsManager: HyattAnalyticsManager,
                      myStaysUtilsFactory: ServiceFactory) {

    private val myStaysUtils = myStaysUtilsFactory.create()

    private fun buildParams(pageType: String) = LinkedHashMap<String, Any?>().apply {
        SearchParams.addLoyaltyParams(this)
        put("page_name", "MyRoom:MobileApp")
        put("page_type", pageType)
        // With no current stay, the spirit code, reservation dates and opera status are left out,
        // and only loyalty params and the page keys are sent.
        myStaysUtils.getCurrentStay()?.let { myRoomsStayViewInfo ->
            SearchParams.addSpiritCode(this, myRoomsStayViewInfo.propertyContactInfo)
            SearchParams.addReservationDates(this, myRoomsStayViewInfo.reservationInfo)
            put("opera_status", displayStatus(myRoomsStayViewInfo.reservationInfo))
        }
    }

    fun trackBackArrow() {
        hyattAnalyticsManager.trackActionWithData(
            "nav_back_arrow",
            buildParams("RoomDirectionsKey:MobileApp")
        )
    }

    fun trackMkey() {
        hyattAnalyticsManager.trackActionWithData(
            "m_key",
            buildParams("MkeyPreference:MobileApp")
        )
    }

    fun trackRoomDirections() {
        hyattAnalyticsManager.trackActionWithData(
            "room_directions",
            buildParams("RoomDirectionsKey:MobileApp")
        )
    }

    fun trackNeedHelp() {
        hyattAnalyticsManager.trackActionWithData(
            "need_help",
            buildParams("MkeyScanning:MobileApp")
        )
    }

    fun trackScanning() {
        hyattAnalyticsManager.trackData(buildParams("MkeyScanning:MobileApp"))
    }

}

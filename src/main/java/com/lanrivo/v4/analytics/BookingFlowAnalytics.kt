/*
 * Reports the customize-payment step of the booking flow. It sends a page view, and back or
 * select-combination actions that also carry the chosen points, awards, cash subtotal and hotel
 * category. All three calls reuse one map held by the instance, clearing it first and then
 * refilling it through addRoomParams.
 */
package com.lanrivo.v4.analytics

import com.Ralmemex.hyt.analytics.HyattAnalyticsManager
import com.Ralmemex.hyt.restservice.model.roomsandrates.RoomEntity
import com.Ralmemex.hyt.utils.SearchParams

class BookingFlowAnalytics(private val hyattAnalyticsManager: HyattAnalyticsManager) {

    /**
     * Shared by every tracking call and cleared at the start of each, so no key from an earlier
     * call survives into the next payload.
     */
    private val params: MutableMap<String, Any?> = mutableMapOf()

    private fun addRoomParams(currencyCode: String, reservationSpiritCode: String?, roomEntity: RoomEntity) {
        SearchParams.addLoyaltyParams(params)
        params["page_name"] = "Resv:Flow1:Corp:CustomizePayment:MobileApp"
        params["page_type"] = "booking_flow:MobileaApp"
        params["currency_code"] = currencyCode
        params["spirit_code"] = reservationSpiritCode
        params["product_id"] = reservationSpiritCode
        // Only the first rate plan's code is sent. A missing room rate, a null plan list or an
        // empty list gives a null rate_plan.
        params["rate_plan"] = roomEntity.roomRate?.ratePlans?.firstOrNull()?.code
        params["room_type"] = roomEntity.roomRate?.roomTypeCode
    }

    fun trackCustomizePaymentView(currencyCode: String, reservationSpiritCode: String?, roomEntity: RoomEntity) {
        params.clear()
        addRoomParams(currencyCode, reservationSpiritCode, roomEntity)
        hyattAnalyticsManager.trackData(params)
    }

    fun trackBackAction(currencyCode: String, reservationSpiritCode: String?, roomEntity: RoomEntity, points: String, awards: String, cash: String, hotelCategory: String) {
        params.clear()
        addRoomParams(currencyCode, reservationSpiritCode, roomEntity)
        // These four keys are set after addRoomParams, and they are the only difference between
        // the back payload and the select-combination payload.
        params["Points Selected"] = points
        params["Awards Selected"] = awards
        params["Cash Subtotal"] = cash
        params["Hotel Category"] = hotelCategory
        hyattAnalyticsManager.trackActionWithData("back", params)
    }

    fun trackSelectCombination(currencyCode: String, reservationSpiritCode: String?, roomEntity: RoomEntity, points: String, awards: String, cash: String, hotelCategory: String) {
        params.clear()
        addRoomParams(currencyCode, reservationSpiritCode, roomEntity)
        params["Points Selected"] = points
        params["Awards Selected"] = awards
        params["Cash Subtotal"] = cash
        params["Hotel Category"] = hotelCategory
        hyattAnalyticsManager.trackActionWithData("select_this_combination", params)
    }
}

package com.Ralmemex.hyt.restservice.model.roomsandrates

import com.lanrivo.v4.models.custompayment.RatePlan
import java.io.Serializable

/**
 * A rate plan group of the rooms and rates list with its rooms. The screen reuses these fields:
 * offerCode is the plan's shown name; confirmationNumber the kind of plan (a [RoomRate]
 * ratePlanAward); awardBooking and ratePlanName the confidential flag and title; rateCode and
 * propertyCode the lowest shown nightly rate and its currency, pointsRequired the lowest points
 * per night; roomTypeCode, currencyCode and hotelCurrencyRoomEntityArrayList keep the hotel
 * currency copy for conversions; arrivalDate, departureDate and spiritCode hold the plan, payment
 * and penalty texts once fetched, and isRoomBefore says they were.
 */
class RoomRateFilter : Serializable {
    var offerCode: String? = null
    var ratePlans: List<RatePlan>? = null
    var confirmationNumber: String? = null
    var awardBooking: Boolean = false
    var ratePlanName: String? = null
    var rateCode: String? = null
    var propertyCode: String? = null
    var pointsRequired: Long = 0
    var roomEntityArrayList: ArrayList<RoomEntity> = arrayListOf()
    var roomTypeCode: String? = null
    var currencyCode: String? = null
    var hotelCurrencyRoomEntityArrayList: ArrayList<RoomEntity> = arrayListOf()
    var arrivalDate: String? = null
    var departureDate: String? = null
    var spiritCode: String? = null
    var isRoomBefore: Boolean = false
    var isRateChanged: Boolean = false
}

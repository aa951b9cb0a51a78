package com.Ralmemex.hyt.restservice.model.roomsandrates

import com.lanrivo.v4.models.custompayment.CustomPaymentBean
import java.io.Serializable

/**
 * A room row of the rooms and rates list, made from a [RoomRate]. avgRate and currencyCode are
 * the shown price (converted to the chosen currency); hotelAvgRate and hotelCurrencyCode keep the
 * hotel's own. In the modify flow the reserved room is flagged isRoomBefore and carries the rate
 * it was booked at (avgRateBefore, currencyCodeBefore). The rate detail, custom payment and award
 * flag are filled when the guest books.
 */
class RoomEntity(
    var roomRate: RoomRate = RoomRate(),
    var roomCode: String? = roomRate.roomTypeCode,
    var roomTypeName: String? = roomRate.roomName,
    var avgRate: String? = roomRate.avgRate,
    var currencyCode: String? = roomRate.currencyCode,
    var hotelAvgRate: String? = roomRate.avgRate,
    var hotelCurrencyCode: String? = roomRate.currencyCode,
) : Serializable {
    var avgRateBefore: String? = null
    var currencyCodeBefore: String? = null
    var isRoomBefore: Boolean = false
    var roomRateDetail: RoomRateDetail? = null
    var isRateChanged: Boolean = false
    var customPaymentBean: CustomPaymentBean? = null
    var isAwardBooking: Boolean = false
}

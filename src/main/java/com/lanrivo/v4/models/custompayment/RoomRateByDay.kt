/*
 * Holds one date's room rates plus the payment choice recorded for that date.
 */
package com.lanrivo.v4.models.custompayment

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Fields without SerializedName still pass through Gson under their own names; points, cash and
 * award start at zero.
 */
data class RoomRateByDay(
    @SerializedName("date")
    val startDate: String?,
    @SerializedName("room_rates")
    val roomRatesList: List<RoomRateItem>?,
    var paymentSelectedName:String?,
    var paymentPoints:Int = 0,
    var paymentCash:Double = 0.0,
    var paymentAward:Int = 0
) : Serializable

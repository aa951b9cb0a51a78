package com.Ralmemex.hyt.restservice.model.roomsandrates

import com.google.gson.annotations.SerializedName
import com.lanrivo.v4.models.custompayment.RatePlan
import java.io.Serializable

/**
 * One room type at one rate plan, as the availability response sends it: the average nightly
 * cash rate in the hotel's currency and, for award plans, the points needed per night.
 * ratePlanAward names the kind of plan: "NONE" (cash), "POINTS_ONLY", "POINTS_PLUS_CASH",
 * "POINTS_UPGRADE" or "PROMOTIONAL_FREE_NIGHT".
 */
data class RoomRate(
    @SerializedName("room_type_code")
    var roomTypeCode: String? = null,
    @SerializedName("room_name")
    var roomName: String? = null,
    @SerializedName("rate_plans")
    var ratePlans: List<RatePlan>? = null,
    @SerializedName("average_nightly_rate")
    var avgRate: String? = null,
    @SerializedName("currency_code")
    var currencyCode: String? = null,
    @SerializedName("gp_points_required_per_night")
    var gpPointsRequiredPerNight: Long = 0,
    @SerializedName("rate_plan_award")
    var ratePlanAward: String? = null,
    @SerializedName("rate_message")
    var rateMessage: String? = null,
    @SerializedName("rate_identifier")
    var rateIdentifier: String? = null,
    @SerializedName("confidential")
    var confidential: Boolean = false,
    @SerializedName("confidential_title")
    var confidentialTitle: String? = null,
    @SerializedName("award_booking_supported")
    var awardBookingSupported: Boolean = false,
) : Serializable

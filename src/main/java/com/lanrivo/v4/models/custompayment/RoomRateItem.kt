/*
 * Describes one rate option with its price, points, currency, plan details, flags and taxes from
 * JSON; selected, currencyCodeDisplay and rateDisplay have no SerializedName, so Gson uses their
 * field names as keys.
 */
package com.lanrivo.v4.models.custompayment

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Because every parameter has a default, Kotlin emits a no-argument constructor; confidential is a
 * nullable Boolean, so null stays distinct from false.
 */
data class RoomRateItem(
    @SerializedName("rate_plan")
    var ratePlan: RatePlan? = null,
    @SerializedName("rate")
    var rate: Double = 0.0,
    @SerializedName("currency_code")
    var currencyCode: String? = null,
    @SerializedName("points")
    var points: Int = 0,
    @SerializedName("rate_plan_award")
    var ratePlanAward: String? = null,
    @SerializedName("confidential")
    var confidential: Boolean? = null,
    @SerializedName("confidential_title")
    var confidentialTitle: String? = null,
    @SerializedName("rate_identifier")
    var rateIdentifier: String? = null,
    @SerializedName("rate_plan_desc")
    var ratePlanDesc: String? = null,
    @SerializedName("payment_desc")
    var paymentDesc: String? = null,
    @SerializedName("penalty_desc")
    var penaltyDesc: String? = null,
    @SerializedName("rate_flags")
    var rateFlags: List<String>? = null,
    @SerializedName("room_type_code")
    var roomTypeCode: String? = null,
    @SerializedName("taxes")
    var taxes: List<Tax>? = null,
    var selected: Boolean? = null,
    var currencyCodeDisplay: String? = null,
    var rateDisplay: Double = 0.0
) : Serializable

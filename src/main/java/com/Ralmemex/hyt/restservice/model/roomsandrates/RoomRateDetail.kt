package com.Ralmemex.hyt.restservice.model.roomsandrates

import com.google.gson.annotations.SerializedName
import com.lanrivo.v4.models.custompayment.RatePlan
import java.io.Serializable

/**
 * The full rate of one room at one rate plan for the stay: the nightly rates, taxes and totals,
 * and the rate rules (plan, payment and cancellation texts). rateIdentifier changes when the
 * rate changed since the list was shown.
 */
data class RoomRateDetail(
    @SerializedName("rate_identifier")
    var rateIdentifier: String? = null,
    @SerializedName("rate_plans")
    var ratePlans: List<RatePlan>? = null,
    @SerializedName("rate_plan_name")
    var ratePlanName: String? = null,
    @SerializedName("rate_plan_award")
    var ratePlanAward: String? = null,
    @SerializedName("confidential")
    var confidential: Boolean = false,
    @SerializedName("confidential_title")
    var confidentialTitle: String? = null,
    @SerializedName("rate_plan_desc")
    var ratePlanDesc: String? = null,
    @SerializedName("payment_desc")
    var paymentDesc: String? = null,
    @SerializedName("penalty_desc")
    var penaltyDesc: String? = null,
    @SerializedName("room_rates")
    var roomRates: List<RateDetail>? = null,
    @SerializedName("taxes")
    var taxes: List<Tax>? = null,
    @SerializedName("total")
    var total: Total? = null,
) : Serializable {
    /**
     * The rate of one night.
     */
    data class RateDetail(
        @SerializedName("date")
        var date: String? = null,
        @SerializedName("rate")
        var rate: String? = null,
        @SerializedName("currency_code")
        var currencyCode: String? = null,
        @SerializedName("points")
        var points: Long = 0,
    ) : Serializable

    data class Tax(
        @SerializedName("amount")
        var amount: String? = null,
        @SerializedName("name")
        var name: String? = null,
        @SerializedName("currency_code")
        var currencyCode: String? = null,
    ) : Serializable

    data class Total(
        @SerializedName("currency_code")
        var currencyCode: String? = null,
        @SerializedName("before_tax")
        var beforeTax: String? = null,
        @SerializedName("after_tax")
        var afterTax: String? = null,
    ) : Serializable
}

/*
 * Receives upgrade offers for one reservation with its stay dates, guest email, currency code and
 * symbol, and the total upsell amount as a Double.
 */
package com.lanrivo.v4.models.reservation

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Offers are typed as List<Any?>, so Gson fills them with its generic maps, lists, strings and
 * numbers rather than a model type.
 */
data class UpgradeResponse(
    @SerializedName("confirmation_number")
    var confirmationNumber: String? = null,

    @SerializedName("currency_code")
    var currencyCode: String? = null,

    @SerializedName("currency_symbol")
    var currencySymbol: String? = null,

    @SerializedName("date_of_arrival")
    var dateOfArrival: String? = null,

    @SerializedName("date_of_departure")
    var dateOfDeparture: String? = null,

    @SerializedName("guest_email")
    var guestEmail: String? = null,

    @SerializedName("total_upsell_amount")
    var totalUpsellAmount: Double? = null,

    @SerializedName("offers")
    var offers: List<Any?>? = null

) : Serializable

/*
 * Describes one offer from JSON with text fields, a bookable flag, and start and end dates kept as
 * unparsed strings.
 */
package com.lanrivo.v4.models.property

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Every field is nullable, so a null bookable is not the same as false, and corporateOffer is
 * text, not a Boolean.
 */
data class OffersItemDto(
    @SerializedName("terms_and_conditions")
    val termsAndConditions: String? = null,
    @SerializedName("end_date")
    val endDate: String? = null,
    @SerializedName("bookable")
    val bookable: Boolean? = null,
    @SerializedName("description")
    val description: String? = null,
    @SerializedName("label")
    val label: String? = null,
    @SerializedName("offer_code")
    val offerCode: String? = null,
    @SerializedName("corporate_offer")
    val corporateOffer: String? = null,
    @SerializedName("start_date")
    val startDate: String? = null
) : Serializable

/*
 * Gson-mapped card details read from snake_case JSON keys; every field is nullable and defaults to
 * null, so a missing key yields null rather than an error.
 */
package com.lanrivo.v4.models.reservation

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class CardInfoDto(
        @SerializedName("card_holder_name")
        var cardHolderName: String? = null,
        @SerializedName("card_number")
        var cardNumber: String? = null,
        @SerializedName("card_expiration_date")
        var cardExpirationDate: String? = null,
        @SerializedName("card_type")
        var cardType: String? = null): Serializable

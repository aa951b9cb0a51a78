/*
 * Holds one tax line read from snake_case JSON keys, and any key that is absent leaves its field
 * null.
 */
package com.lanrivo.v4.models.reservation

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class TaxDto(
    @SerializedName("amount")
    var amount: String? = null,
    @SerializedName("name")
    var name: String? = null,
    @SerializedName("currency_code")
    var currencyCode: String? = null
) : Serializable

/*
 * Receives a price total from snake_case JSON, with amounts kept as strings and points as a Long;
 * any key that is absent stays null.
 */
package com.lanrivo.v4.models.reservation

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class TotalDto(
    @SerializedName("currency_code")
    var currencyCode: String? = null,
    @SerializedName("before_tax")
    var beforeTax: String? = null,
    @SerializedName("after_tax")
    var afterTax: String? = null,
    @SerializedName("points")
    var points: Long? = null
) : Serializable

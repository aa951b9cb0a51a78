/*
 * Holds one tax line with its amount, name, currency and tax code.
 */
package com.lanrivo.v4.models.custompayment

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * amount is a nullable Double, so a value missing from the JSON stays null rather than becoming
 * 0.0.
 */
data class Tax(
    @SerializedName("amount")
    var amount: Double? = null,
    @SerializedName("name")
    var name: String? = null,
    @SerializedName("currency_code")
    var currencyCode: String? = null,
    @SerializedName("tax_code")
    var taxCode: String? = null
) : Serializable

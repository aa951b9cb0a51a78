/*
 * Holds one currency entry as parsed by Gson, with a nullable code and description read through
 * the two getters.
 */
package com.Ralmemex.hyt.restservice.model.currency

import com.google.gson.annotations.SerializedName

/**
 * Data class for individual objects parsed by GSON
 */
data class CurrencyDescriptionDto(
    @SerializedName("currencyKey")
    private var currencyCode: String? = null,

    @SerializedName("currencyVal")
    private var description: String? = null
) {

    fun getCurrencyKey() = currencyCode
    fun getCurrencyVal() = description
}

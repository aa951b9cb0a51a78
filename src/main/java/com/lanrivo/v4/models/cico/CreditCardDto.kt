/*
 * Gson model of a card's code, last four digits and legal disclaimer, keyed by snake_case JSON
 * names.
 */
package com.lanrivo.v4.models.cico

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Each field is nullable and defaults to null, so absent keys stay null.
 */
data class CreditCardDto(@SerializedName("code")
                         var code: String? = null,
                         @SerializedName("last_four_digits")
                         var lastFourDigits: String? = null,
                         @SerializedName("legal_disclaimer")
                         var legalDisclaimer: String? = null) : Serializable

/*
 * Gson form of one card, with snake_case JSON keys bound to properties.
 */
package com.lanrivo.v4.models.member

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Every field is nullable and defaults to null, so absent keys stay null. CreditCardDtoMapper
 * replaces those nulls with defaults.
 */
data class CreditCardModelsDto(
    @SerializedName("card_id")
    val cardId: String? = null,
    @SerializedName("card_number")
    val cardNumber: String? = null,
    @SerializedName("expiration_date")
    val expirationDate: String? = null,
    @SerializedName("type")
    val type: String? = null,
    @SerializedName("primary")
    val primary: Boolean? = null
) : Serializable

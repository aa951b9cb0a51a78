/*
 * Gson form of one support card.
 */
package com.lanrivo.v4.models.member

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * All defaults are null, including displayOrder, so a missing display_order is read as null rather
 * than zero.
 */
data class SupportCardModelsDto(
    @SerializedName("display_order")
    val displayOrder: Int? = null,
    @SerializedName("card_code")
    val cardCode: String? = null,
    @SerializedName("card_name")
    val cardName: String? = null
):Serializable

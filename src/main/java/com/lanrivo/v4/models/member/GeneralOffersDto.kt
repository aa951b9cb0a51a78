/*
 * Wraps the offers array; the list itself and each of its entries may be null.
 */
package com.lanrivo.v4.models.member

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class GeneralOffersDto(
    @SerializedName("offers")
    val offers: List<GeneralOffer?>? = null
) : Serializable

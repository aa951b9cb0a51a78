/*
 * Wraps the JSON offers array, and the list itself is null when that key is absent.
 */
package com.lanrivo.v4.models.property

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class OffersInfoDto(
    @SerializedName("offers")
    val offers: List<OffersItemDto>? = null
) : Serializable

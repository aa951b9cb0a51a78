/*
 * Gson form of dining data that pairs the onsite items list with a masthead, and either may be
 * null.
 */
package com.lanrivo.v4.models.property

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class DiningInfoDto(
    @SerializedName("onsite")
    val onsiteDiningItems: List<OnsiteDiningItemDto>? = null,
    @SerializedName("masthead")
    val masthead: MastheadDto? = null
) : Serializable

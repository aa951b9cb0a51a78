package com.lanrivo.v4.models.reservation

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Gson wire form of GuestTransliteratedInfo.
 */
data class GuestTransliteratedInfoDto(
    @SerializedName("name")
    val name: String? = null,
    @SerializedName("first_name")
    val firstName: String? = null,
    @SerializedName("last_name")
    val lastName: String? = null,
    @SerializedName("location")
    val location: GuestLocationDto? = null
) : Serializable

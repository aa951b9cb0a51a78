/*
 * Gson-parsed amenities array; the list is null if the key is missing.
 */
package com.lanrivo.v4.models.property

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class AmenitiesInfoDto(
    @SerializedName("amenities")
    val amenities: List<AmenitiesItemDto>?
) : Serializable

/*
 * One Gson-parsed amenity entry; all four fields are nullable strings kept as raw JSON text, with
 * no date or status parsing.
 */
package com.lanrivo.v4.models.property

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class AmenitiesItemDto(
    @SerializedName("label")
    val label: String?,
    @SerializedName("key")
    val key: String?,
    @SerializedName("valid_from")
    val validFrom: String?,
    @SerializedName("status")
    val status: String?
) : Serializable

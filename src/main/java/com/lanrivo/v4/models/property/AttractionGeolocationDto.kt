/*
 * Gson-parsed coordinates; latitude and longitude are nullable Doubles and either may be missing
 * on its own.
 */
package com.lanrivo.v4.models.property

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class AttractionGeolocationDto(
    @SerializedName("latitude")
    val latitude: Double?,
    @SerializedName("longitude")
    val longitude: Double?
) : Serializable

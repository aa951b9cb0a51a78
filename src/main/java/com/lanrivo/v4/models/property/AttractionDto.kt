/*
 * Gson-parsed attraction entry in which every field is nullable, including the nested contact and
 * geolocation objects, so filling the non-null Attraction fields from it needs a default for each.
 */
package com.lanrivo.v4.models.property

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class AttractionDto(
    @SerializedName("contact")
    val contact: AttractionContactDto?,
    @SerializedName("description")
    val description: String?,
    @SerializedName("label")
    val label: String?,
    @SerializedName("geolocation")
    val geolocation: AttractionGeolocationDto?
): Serializable

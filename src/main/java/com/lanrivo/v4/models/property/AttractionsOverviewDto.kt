/*
 * Gson wrapper around the attractions overview description, which stays null when the JSON omits
 * it.
 */
package com.lanrivo.v4.models.property

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class AttractionsOverviewDto(
    @SerializedName("description") val description: String? = null
) : Serializable

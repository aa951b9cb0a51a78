/*
 * Gson model that reads the overview and categories keys into differently named fields, each left
 * null when its key is missing.
 */
package com.lanrivo.v4.models.property

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class AttractionsInfoDto(
    @SerializedName("overview") val attractionsOverview: AttractionsOverviewDto? = null,
    @SerializedName("categories") val attractionsGroupedByCategory: List<AttractionsGroupedByCategoryItemDto>? = null
) : Serializable

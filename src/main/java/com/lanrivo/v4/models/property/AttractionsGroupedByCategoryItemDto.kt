/*
 * Gson model of one JSON attraction category, holding its name and places, each null when its key
 * is absent.
 */
package com.lanrivo.v4.models.property

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Implements Serializable, so Java serialization of a non-null places list succeeds only if
 * AttractionDto is serializable too.
 */
data class AttractionsGroupedByCategoryItemDto(
    @SerializedName("places")
    val places: List<AttractionDto>? = null,
    @SerializedName("category")
    val category: String? = null
) : Serializable

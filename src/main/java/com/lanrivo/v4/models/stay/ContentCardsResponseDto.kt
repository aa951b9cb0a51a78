/*
 * Response model carrying the stay and spirit_code values along with a list of categories, each
 * holding its own cards.
 */
package com.lanrivo.v4.models.stay

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class ContentCardsResponseDto(
    @SerializedName("stay")        val type: String?,
    @SerializedName("spirit_code") val source: String?,
    @SerializedName("categories")  var categories: List<ContentCardsCategory>,
) : Serializable

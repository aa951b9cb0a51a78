/*
 * JSON form of one photo category: a label and its PhotosItemDto list, both nullable, so readers
 * must handle missing values.
 */
package com.lanrivo.v4.models.property

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class PhotosGroupedByCategoryItemDto(
    @SerializedName("category_label")
    val categoryLabel: String?,
    @SerializedName("photos")
    val photos: List<PhotosItemDto>?
) : Serializable

/*
 * Splits the property's photo data into three parts: per-category lists under categories, plus
 * separate section and overview photo lists that share one list type.
 */
package com.lanrivo.v4.models.property

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class PhotosInfoDto(
    @SerializedName("categories")
    val photosGroupedByCategory: List<PhotosGroupedByCategoryItemDto>?,
    @SerializedName("section")
    val photosSection: PhotosInfoListDto?,
    @SerializedName("overview")
    val photosOverview: PhotosInfoListDto?
) : Serializable

/*
 * Wraps a nullable photos list; PhotosInfoDto uses it for both the section and the overview
 * photos.
 */
package com.lanrivo.v4.models.property

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class PhotosInfoListDto(
    @SerializedName("photos")
    val photos: List<PhotosItemDto>?
) : Serializable

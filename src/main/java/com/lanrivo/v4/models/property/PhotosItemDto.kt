/*
 * One photo from JSON: its URL and alternative text, either of which may be null.
 */
package com.lanrivo.v4.models.property

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class PhotosItemDto(
    @SerializedName("alt_text")
    val altText: String?,
    @SerializedName("url")
    val url: String?
) : Serializable

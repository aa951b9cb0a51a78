/*
 * Gson model of an image URL entry that maps size_type to sizeType, with both fields null when
 * absent.
 */
package com.lanrivo.v4.models.property

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class CertUrlDto(
    @SerializedName("url")
    val url: String? = null,
    @SerializedName("size_type")
    val sizeType: String? = null
) : Serializable

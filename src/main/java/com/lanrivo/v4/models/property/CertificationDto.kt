/*
 * Gson model of a certification that reads name and image_urls, each null when its key is missing.
 */
package com.lanrivo.v4.models.property

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class CertificationDto(
    @SerializedName("name")
    val name: String? = null,
    @SerializedName("image_urls")
    val imageUrls: List<CertUrlDto>? = null
) : Serializable

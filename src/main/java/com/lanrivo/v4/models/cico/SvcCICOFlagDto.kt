/*
 * Gson DTO; hotelFeatures stays null when the JSON key is absent.
 */
package com.lanrivo.v4.models.cico

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class SvcCICOFlagDto(
    @SerializedName("hotelFeatures")
    var hotelFeatures: List<String>? = null
): Serializable

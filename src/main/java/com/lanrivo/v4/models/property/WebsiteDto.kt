/*
 * Gson model holding one "url" string, null when absent.
 */
package com.lanrivo.v4.models.property

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class WebsiteDto(
    @SerializedName("url")
    var url: String? = null
) : Serializable

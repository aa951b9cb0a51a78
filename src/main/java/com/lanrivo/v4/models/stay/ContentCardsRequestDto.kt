/*
 * Request body whose type and source properties are serialized under the keys stay and
 * spirit_code.
 */
package com.lanrivo.v4.models.stay

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class ContentCardsRequestDto(
    @SerializedName("stay") val type: String?,
    @SerializedName("spirit_code") val source: String?
) : Serializable

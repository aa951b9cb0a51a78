/*
 * Wraps one nullable feature string read from the JSON key feature.
 */
package com.lanrivo.v4.models.property

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class FeatureInfoItemDto(
    @SerializedName("feature")
    val feature: String? = null
) : Serializable

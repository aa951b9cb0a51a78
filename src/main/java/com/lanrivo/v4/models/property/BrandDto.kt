/*
 * Gson model of brand JSON whose strings stay null when absent, while the suppress_brand and
 * exclude_brand_filter flags are non-null and default to false.
 */
package com.lanrivo.v4.models.property

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class BrandDto(
    @SerializedName("color") val color: String? = null,
    @SerializedName("key") val key: String? = null,
    @SerializedName("type") val type: String? = null,
    @SerializedName("suppress_brand") val suppressBrand: Boolean = false,
    @SerializedName("exclude_brand_filter") val excludeBrandFilter: Boolean = false
) : Serializable

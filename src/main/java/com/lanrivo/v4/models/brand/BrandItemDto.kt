package com.lanrivo.v4.models.brand

import com.google.gson.annotations.SerializedName

/**
 * Response body of brand item.
 */
data class BrandItemDto(
    @SerializedName("brand_key")
    var brandKey: String? = null,
    @SerializedName("name")
    var name: String? = null,
    @SerializedName("url")
    var url: String? = null,
    @SerializedName("subtitle_text")
    var subtitle: String? = null,
    @SerializedName("promotion_text")
    var promotion: String? = null
)

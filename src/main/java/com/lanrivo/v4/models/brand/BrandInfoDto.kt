package com.lanrivo.v4.models.brand

import com.google.gson.annotations.SerializedName

/**
 * Response body of brand info.
 */
data class BrandInfoDto(
    @SerializedName("content_key")
    var contentKey: String? = null,
    @SerializedName("content_value")
    var contentValue: BrandInfoItemBeanDto? = null
)

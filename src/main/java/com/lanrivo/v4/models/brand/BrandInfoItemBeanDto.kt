package com.lanrivo.v4.models.brand

import com.google.gson.annotations.SerializedName

/**
 * Response body of brand info item.
 */
data class BrandInfoItemBeanDto(
    @SerializedName("hyatt_brand_promotions")
    var brandList: List<BrandItemDto>? = null
)

package com.lanrivo.v4.models.brand

import java.io.Serializable

/**
 * Response body of brand info item.
 */
data class BrandInfoItemBean(
    val brandList: List<BrandItem>
) : Serializable

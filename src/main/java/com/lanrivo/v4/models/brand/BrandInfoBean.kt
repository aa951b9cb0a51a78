package com.lanrivo.v4.models.brand

import java.io.Serializable

/**
 * Response body of brand info.
 */
data class BrandInfoBean(
    val contentKey: String,
    var contentValue: BrandInfoItemBean
) : Serializable

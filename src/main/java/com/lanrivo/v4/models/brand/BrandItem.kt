package com.lanrivo.v4.models.brand

import java.io.Serializable

/**
 * Response body of brand item.
 */
data class BrandItem(
    val brandKey: String,
    val name: String,
    val url: String,
    val subtitle: String,
    val promotion: String
) : Serializable

package com.lanrivo.v4.models.brand

import com.google.gson.annotations.SerializedName

/**
 * Request body of brand info.
 */
data class BrandInfoRequestBody(
    @SerializedName("key")
    val key: String
)

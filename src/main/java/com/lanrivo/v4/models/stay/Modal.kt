/*
 * One modal's title, description and link, plus an enable flag that is non-nullable.
 */
package com.lanrivo.v4.models.stay

import com.google.gson.annotations.SerializedName

data class Modal(
    @SerializedName("cta_url") val ctaUrl: String?,
    @SerializedName("description") val description: String?,
    @SerializedName("enable") val enable: Boolean,
    @SerializedName("title") val title: String?,
)

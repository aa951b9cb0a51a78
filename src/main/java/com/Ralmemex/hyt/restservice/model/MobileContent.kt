/*
 * Gson-mapped content entry with key, language code, type and value. Each field is nullable and
 * defaults to null.
 */
package com.Ralmemex.hyt.restservice.model

import com.google.gson.annotations.SerializedName

data class MobileContent (
    @SerializedName("content_key") val contentKey: String? = null,
    @SerializedName("content_language_code") val contentLanguageCode: String? = null,
    @SerializedName("content_type") val contentType: String? = null,
    @SerializedName("content_value") val contentValue: String? = null
)

/*
 * Holds a keyed content item with its language code, type and value as nullable strings; unlike
 * its neighbours it is not Serializable.
 */
package com.Ralmemex.hyt.restservice.model.account

import com.google.gson.annotations.SerializedName

data class Content(
        @SerializedName("content_key") var contentKey: String? = null,
        @SerializedName("content_language_code") var contentLanguageCode: String? = null,
        @SerializedName("content_type") var contentType: String? = null,
        @SerializedName("content_value") var contentValue: String? = null
)

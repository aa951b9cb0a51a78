/*
 * Mirrors a JSON address object field by field, and each snake-case key maps through
 * @SerializedName to a camel-case property.
 */
package com.lanrivo.v4.models.property

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * For example, address_line1 fills addressLine1, and all six optional strings default to null.
 */
data class NativePropertyLocationDto(
    @SerializedName("address_line1")
    val addressLine1: String? = null,
    @SerializedName("address_line2")
    val addressLine2: String? = null,
    @SerializedName("city")
    val city: String? = null,
    @SerializedName("state_province")
    val stateProvince: String? = null,
    @SerializedName("region")
    val region: String? = null,
    @SerializedName("country")
    val country: String? = null
) : Serializable

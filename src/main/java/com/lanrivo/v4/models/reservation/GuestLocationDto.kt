package com.lanrivo.v4.models.reservation

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Gson wire form of a guest's address.
 */
data class GuestLocationDto(
    @SerializedName("address_line1")
    val addressLine1: String? = null,
    @SerializedName("address_line2")
    val addressLine2: String? = null,
    @SerializedName("city")
    val city: String? = null,
    @SerializedName("country")
    val country: String? = null,
    @SerializedName("state_province")
    val stateProvince: String? = null,
    @SerializedName("postal_code")
    val postalCode: String? = null
) : Serializable

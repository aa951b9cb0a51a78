package com.Ralmemex.hyt.restservice.model

import com.google.gson.annotations.SerializedName

/**
 * Contact response: country code, phone number and the contacts per tier
 */
data class HyattContactInfo(
    @SerializedName("country_code") val countryCode: String? = null,
    @SerializedName("phone_number") val phoneNumber: String? = null,
    @SerializedName("tier_contacts") val tierContacts: List<TierContact>? = null)

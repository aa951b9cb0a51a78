/*
 * Holds a tier name and its USA and international contact phone numbers, mapped from JSON by Gson;
 * each value may be null.
 */
package com.Ralmemex.hyt.restservice.model

import com.google.gson.annotations.SerializedName

data class TierContact(
        @SerializedName("tier") val tier: String? = null,
        @SerializedName("tier_usa_contact_phone") val tierUsaContactPhone: String? = null,
        @SerializedName("tier_international_contact_phone") val tierInternationalContactPhone: String? = null
)

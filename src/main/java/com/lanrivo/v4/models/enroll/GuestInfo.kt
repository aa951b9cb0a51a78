/*
 * Gson model of guest enrollment fields, with an AddressInfo nested under address_info and the
 * remaining values mapped to snake_case keys.
 */
package com.lanrivo.v4.models.enroll

import com.google.gson.annotations.SerializedName

/**
 * firstName and lastName default to empty strings rather than null, so Gson writes them even when
 * unset; the nested AddressInfo is created by default, so addressInfo is never null from Kotlin.
 */
data class GuestInfo (

        @SerializedName("address_info")
        var addressInfo:AddressInfo = AddressInfo(),

        @SerializedName("email")
        var email: String? = null,

        @SerializedName("first_name")
        var firstName: String = "",

        @SerializedName("last_name")
        var lastName: String = "",

        @SerializedName("password")
        var password: String? = null,

        @SerializedName("preferred_language")
        var preferredLanguage: String? = null,

        @SerializedName("prefix")
        var prefix : String? = null,

        @SerializedName("primary_first_name")
        var primaryFirstName: String? = null,

        @SerializedName("primary_last_name")
        var primaryLastName: String? = null

)

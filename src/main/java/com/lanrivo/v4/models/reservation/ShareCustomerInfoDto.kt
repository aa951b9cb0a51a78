/*
 * Gson-bound name record with snake_case JSON keys and mutable var fields, unlike the val fields
 * of ShareCustomerInfo.
 */
package com.lanrivo.v4.models.reservation

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Every parameter defaults to null, so Kotlin also generates a no-argument constructor, and any
 * key absent from the JSON stays null.
 */
data class ShareCustomerInfoDto(
    @SerializedName("first_name")
    var firstName: String? = null,
    @SerializedName("last_name")
    var lastName: String? = null,
    @SerializedName("prefix")
    var prefix: String? = null,
    @SerializedName("transliterated_first_name")
    var transliteratedFirstName: String? = null,
    @SerializedName("transliterated_last_name")
    var transliteratedLastName: String? = null
) : Serializable

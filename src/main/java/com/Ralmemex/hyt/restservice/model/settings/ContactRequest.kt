/*
 * Carries a longitude and latitude as nullable strings under keys of the same names; both
 * properties are private to the class.
 */
package com.Ralmemex.hyt.restservice.model.settings

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class ContactRequest (
    @SerializedName("longitude")
    private val longitude: String?,
    @SerializedName("latitude")
    private val latitude: String?
) : Serializable

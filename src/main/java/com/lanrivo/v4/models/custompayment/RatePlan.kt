/*
 * Holds a rate plan's name, code and type, each read from its JSON key.
 */
package com.lanrivo.v4.models.custompayment

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Every property defaults to null, so Kotlin emits a no-argument constructor.
 */
data class RatePlan(
    @SerializedName("name")
    var name: String? = null,
    @SerializedName("code")
    var code: String? = null,
    @SerializedName("type")
    var type: String? = null
) : Serializable

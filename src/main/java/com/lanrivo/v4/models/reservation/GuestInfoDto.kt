/*
 * Gson model for guest JSON, with a nested location DTO and every key optional.
 */
package com.lanrivo.v4.models.reservation

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Every parameter has a default, so Kotlin adds a no-argument constructor and absent keys stay
 * null, including name, firstName and lastName.
 */
data class GuestInfoDto(
    @SerializedName("name")
    val name: String? = null,
    @SerializedName("name_prefix")
    val namePrefix: String? = null,
    @SerializedName("first_name")
    val firstName: String? = null,
    @SerializedName("last_name")
    val lastName: String? = null,
    @SerializedName("email")
    val email: String? = null,
    @SerializedName("telephone")
    val telephone: String? = null,
    @SerializedName("location")
    val location: GuestLocationDto? = null
) : Serializable

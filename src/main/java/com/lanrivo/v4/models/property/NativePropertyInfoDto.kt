/*
 * Maps a property's full name and its nested location object from JSON, and either one is null
 * when its key is missing.
 */
package com.lanrivo.v4.models.property

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class NativePropertyInfoDto(
    @SerializedName("full_name")
    val fullName: String? = null,
    @SerializedName("location")
    val location: NativePropertyLocationDto? = null
) : Serializable

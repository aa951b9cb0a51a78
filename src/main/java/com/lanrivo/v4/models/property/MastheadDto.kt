/*
 * Carries the image URL, name and description that Gson reads from JSON, and each one stays null
 * when its key is missing.
 */
package com.lanrivo.v4.models.property

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class MastheadDto(
    @SerializedName("image_url")
    val imageUrl: String? = null,
    @SerializedName("name")
    val name: String? = null,
    @SerializedName("description")
    val description: String? = null
) : Serializable

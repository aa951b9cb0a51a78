/*
 * Holds one Gson-mapped link whose url stays null when its key is absent.
 */
package com.lanrivo.v4.models.property

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class LinkDto(
    @SerializedName("url")
    val url: String? = null
) : Serializable

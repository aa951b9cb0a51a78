/*
 * Serializable special request. isDefault is read from "default" and marks the selected request,
 * while category and selectionType carry no SerializedName.
 */
package com.Ralmemex.hyt.restservice.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class SpecialRequest (
    @SerializedName("default") var isDefault: Boolean = false,
    @SerializedName("code") var code: String? = null,
    @SerializedName("name") var name: String? = null,
    var category: String? = null,
    var selectionType: String? = null
) : Serializable

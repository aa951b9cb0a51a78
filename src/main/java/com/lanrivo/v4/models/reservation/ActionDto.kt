/*
 * Gson-mapped action whose fields default to null when absent; priority is read from the JSON key
 * "Number", not "priority".
 */
package com.lanrivo.v4.models.reservation

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class ActionDto(
    @SerializedName("name")
    var name: String? = null,
    @SerializedName("Number")
    var priority: Long? = null,
) : Serializable

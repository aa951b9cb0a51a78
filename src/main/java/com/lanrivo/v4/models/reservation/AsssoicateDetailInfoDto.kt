/*
 * Gson-mapped associate details whose id defaults to null when the key is absent.
 */
package com.lanrivo.v4.models.reservation

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class AsssoicateDetailInfoDto(
    @SerializedName("id")
    var id: String? = null,
) : Serializable

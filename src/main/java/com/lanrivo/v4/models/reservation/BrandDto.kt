/*
 * Gson-mapped brand whose fields default to null; type arrives as a raw string, so converting to
 * Brand requires turning it into a BrandType.
 */
package com.lanrivo.v4.models.reservation

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class BrandDto(
        @SerializedName("key")
        var key: String? = null,
        @SerializedName("type")
        var type: String? = null,
        @SerializedName("color")
        var color: String? = null): Serializable

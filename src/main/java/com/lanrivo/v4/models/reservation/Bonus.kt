/*
 * Gson-mapped bonus with a description and its points; the points are kept as a string, and both
 * fields default to null.
 */
package com.lanrivo.v4.models.reservation

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class Bonus(
        @SerializedName("description")
        var description: String? = null,
        @SerializedName("point")
        var point: String? = null): Serializable

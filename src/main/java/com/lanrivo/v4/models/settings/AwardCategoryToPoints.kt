/*
 * Gson-mapped serializable entry pairing a category string with a points value that arrives as a
 * nullable string, not a number.
 */
package com.lanrivo.v4.models.settings

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class AwardCategoryToPoints(
        @SerializedName("category")
        val category: String?,
        @SerializedName("points")
        val points: String?
) : Serializable

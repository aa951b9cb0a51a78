/*
 * Gson-mapped serializable notification category with name, title, description and a nullable
 * order read from category_order.
 */
package com.lanrivo.v4.models.settings

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class NotificationCategory(
        @SerializedName("category_name")
        val categoryName: String?,
        @SerializedName("category_title")
        val categoryTitle: String?,
        @SerializedName("category_description")
        val categoryDescription: String?,
        @SerializedName("category_order")
        val order: Int?
) : Serializable {
    /**
     * Returns the raw name, not the title, and is null when category_name is absent.
     */
    fun getDisplayName() = categoryName
}

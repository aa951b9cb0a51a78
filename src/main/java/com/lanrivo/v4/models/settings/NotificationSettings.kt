/*
 * Gson-mapped serializable holder for the category list; the list may be null, but its elements
 * are declared non-null.
 */
package com.lanrivo.v4.models.settings

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class NotificationSettings(
        @SerializedName("notification_categories")
        val notificationCategoryList: List<NotificationCategory>?
) : Serializable

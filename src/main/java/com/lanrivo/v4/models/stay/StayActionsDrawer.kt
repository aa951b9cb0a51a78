/*
 * Drawer settings from JSON: a list of DrawerContentInfo entries plus title and subtitle strings
 * for the active and upcoming cases, all nullable.
 */
package com.lanrivo.v4.models.stay

import com.google.gson.annotations.SerializedName

data class StayActionsDrawer(
    @SerializedName("drawer_content_info") val drawerContentInfo: List<DrawerContentInfo>?,
    @SerializedName("active_drawer_subtitle") val activeDrawerSubtitle: String?,
    @SerializedName("active_drawer_title") val activeDrawerTitle: String?,
    @SerializedName("upcoming_drawer_subtitle") val upcomingDrawerSubtitle: String?,
    @SerializedName("upcoming_drawer_title") val upcomingDrawerTitle: String?,
)

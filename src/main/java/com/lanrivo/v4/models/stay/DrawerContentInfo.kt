/*
 * Pairs an action string with an optional list of Modal entries from JSON.
 */
package com.lanrivo.v4.models.stay

import com.google.gson.annotations.SerializedName

data class DrawerContentInfo(
    @SerializedName("action") val action: String?,
    @SerializedName("modal_list") val modalList: List<Modal>?,
)

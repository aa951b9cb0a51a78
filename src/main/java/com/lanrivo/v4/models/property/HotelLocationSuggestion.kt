/*
 * Gson model of one location suggestion; label, category and icon_type each stay null when absent
 * from the JSON.
 */
package com.lanrivo.v4.models.property

import com.google.gson.annotations.SerializedName

data class HotelLocationSuggestion(
    @SerializedName("label")
    var label: String? = null,
    @SerializedName("category")
    var category: String? = null,
    @SerializedName("icon_type")
    var iconType: String? = null
)

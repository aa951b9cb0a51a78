/*
 * Groups content cards under one category, with Gson reading type, label, priority and the cards
 * list from matching JSON keys.
 */
package com.lanrivo.v4.models.stay

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class ContentCardsCategory(
    @SerializedName("type")     val type: String?,
    @SerializedName("label")    val label: String?,
    @SerializedName("priority") val priority: Int,
    @SerializedName("cards")    var cards: List<ContentCard>
): Serializable

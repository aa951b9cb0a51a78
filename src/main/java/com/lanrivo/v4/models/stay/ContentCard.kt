/*
 * Holds one content card parsed by Gson from JSON keys; source may carry a nested offer, and
 * lookupContentCardType turns type into a ContentCardType.
 */
package com.lanrivo.v4.models.stay

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class ContentCard(
    @SerializedName("type")     val type: String?,
    @SerializedName("label")    var label: String?,
    @SerializedName("image_url") var imageUrl: String?,
    @SerializedName("cta_url")  var ctaUrl: String?,
    @SerializedName("priority") val priority: Int,
    @SerializedName("description") val descrption: String?,
    @SerializedName("source") val source: HomeStaysChaseOffer?
) : Serializable

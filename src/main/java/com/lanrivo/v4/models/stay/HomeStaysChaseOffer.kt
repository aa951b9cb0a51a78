/*
 * Offer payload nested in a ContentCard's source field, holding headline, tag lines, image and
 * call-to-action values read by Gson from camelCase keys.
 */
package com.lanrivo.v4.models.stay

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * showWithoutReservations is a nullable Boolean, so a missing key leaves it null.
 */
data class HomeStaysChaseOffer(
    @SerializedName("templateId") val templateId: String?,
    @SerializedName("headline") val headline: String?,
    @SerializedName("tagLine1") val tagLine1: String?,
    @SerializedName("tagLine2") val tagLine2: String?,
    @SerializedName("imageUrl") val imageUrl: String?,
    @SerializedName("ctaText") val ctaText: String?,
    @SerializedName("ctaUrl") val ctaUrl: String?,
    @SerializedName("ctaType") val ctaType: String?,
    @SerializedName("showWithoutReservations") val showWithoutReservations: Boolean?
): Serializable

/*
 * Gson model of one offer, with its snake_case JSON keys bound to string properties.
 */
package com.lanrivo.v4.models.member

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Each field defaults to null, so keys missing from the JSON stay null, and callers must check
 * every property.
 */
data class GeneralOffer(
    @SerializedName("template_id")
    val templateId: String? = null,
    @SerializedName("tag_line")
    val tagLine: String? = null,
    @SerializedName("copy_text")
    val copyText: String? = null,
    @SerializedName("image_url")
    val imageUrl: String? = null,
    @SerializedName("cta_text")
    val ctaText: String? = null,
    @SerializedName("cta_url")
    val ctaUrl: String? = null,
    @SerializedName("cta_type")
    val ctaType: String? = null,
    @SerializedName("offer_id")
    val offerId: String? = null
) : Serializable

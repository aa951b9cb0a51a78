/*
 * Gson-mapped tier descriptor with the same shape as Milestone: a private key and a modal_cta_url,
 * both used in equality and hash.
 */
package com.lanrivo.v4.models.tracker

import com.google.gson.annotations.SerializedName

class Tier {

    @SerializedName("key")
    private val key: String? = null

    @SerializedName("modal_cta_url")
    val modalCtaUrl: String? = null

    override fun equals(other: Any?): Boolean {
        return when {
            this === other -> true
            other !is Tier -> false
            else -> this.key == other.key && this.modalCtaUrl == other.modalCtaUrl
        }
    }

    override fun hashCode(): Int {
        // Example: a null key and a null modalCtaUrl hash to 31 * 0 + 0 = 0.
        var result = key?.hashCode() ?: 0
        result = 31 * result + (modalCtaUrl?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "Tier(key=$key, modalCtaUrl=$modalCtaUrl)"
    }

}

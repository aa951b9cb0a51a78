/*
 * Gson-mapped milestone descriptor with a private key and a modal_cta_url, and both fields take
 * part in its equality and hash.
 */
package com.lanrivo.v4.models.tracker

import com.google.gson.annotations.SerializedName

class Milestone {

    @SerializedName("key")
    private val key: String? = null

    @SerializedName("modal_cta_url")
    val modalCtaUrl: String? = null

    override fun equals(other: Any?): Boolean {
        return when {
            this === other -> true
            // Only another Milestone can match, so a Tier with the same key and URL is still
            // unequal.
            other !is Milestone -> false
            else -> this.key == other.key && this.modalCtaUrl == other.modalCtaUrl
        }
    }

    override fun hashCode(): Int {
        // When both fields are null the hash is 0.
        var result = key?.hashCode() ?: 0
        result = 31 * result + (modalCtaUrl?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "Milestone(key=$key, modalCtaUrl=$modalCtaUrl)"
    }

}

/*
 * Wraps a single nullable url read from JSON by Gson. Equality and hashing depend only on that
 * url.
 */
package com.lanrivo.v4.models.property

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class ReservationLinkDto : Serializable {
    @SerializedName("url")
    var url: String? = null
        private set

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ReservationLinkDto) return false

        if (url != other.url) return false

        return true
    }

    override fun hashCode(): Int {
        // A null url hashes to 0, which stays consistent with equals treating two null urls as
        // equal.
        return url?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "ReservationLinkDto(url=$url)"
    }
}

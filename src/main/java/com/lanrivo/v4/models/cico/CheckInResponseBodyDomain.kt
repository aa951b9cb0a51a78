/*
 * Holds a check-in response in domain form: title, subtitle, message, status and matched
 * preferences. Only message and matchedPreferences are readable from outside; the other three are
 * private but still drive equals, hashCode and toString.
 */
package com.lanrivo.v4.models.cico

import java.io.Serializable

class CheckInResponseBodyDomain(
    private val title: String,
    private val subTitle: String,
    val message: String,
    private val status: String,
    val matchedPreferences: List<MatchedPreference>
) : Serializable {

    override fun toString(): String {
        return "CheckInResponseBodyDomain(title=$title, subTitle=$subTitle, message=$message, status=$status, matchedPreferences=$matchedPreferences)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CheckInResponseBodyDomain) return false

        if (title != other.title) return false
        if (subTitle != other.subTitle) return false
        if (message != other.message) return false
        if (status != other.status) return false
        return matchedPreferences == other.matchedPreferences
    }

    /**
     * All five fields are non-null, so the hash chain needs no null checks and folds them with 31
     * in declaration order.
     */
    override fun hashCode(): Int {
        var result = title.hashCode()
        result = 31 * result + subTitle.hashCode()
        result = 31 * result + message.hashCode()
        result = 31 * result + status.hashCode()
        result = 31 * result + matchedPreferences.hashCode()
        return result
    }
}

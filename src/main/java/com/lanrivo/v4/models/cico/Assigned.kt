/*
 * Holds the room assigned for a check-in: its type, label, description, image URL and the
 * preferences that were matched. Equality, hashing and toString cover all five properties.
 */
package com.lanrivo.v4.models.cico

import java.io.Serializable

class Assigned(
    val matchedPreferences: List<MatchedPreference>,
    val roomDescription: String,
    val roomImageUrl: String,
    val roomType: String,
    val roomTypeLabel: String,
) : Serializable {
    override fun toString(): String {
        return "Assigned(matchedPreferences=$matchedPreferences, roomDescription=$roomDescription, roomImageUrl=$roomImageUrl, roomType=$roomType, roomTypeLabel=$roomTypeLabel)"
    }

    /**
     * matchedPreferences compares as a List, element by element in order, so the same preferences
     * in a different order make two Assigned objects unequal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Assigned) return false

        if (matchedPreferences != other.matchedPreferences) return false
        if (roomDescription != other.roomDescription) return false
        if (roomImageUrl != other.roomImageUrl) return false
        if (roomType != other.roomType) return false
        return roomTypeLabel == other.roomTypeLabel
    }

    /**
     * Fields are folded in declaration order with a multiplier of 31, so the position of each
     * value affects the result.
     */
    override fun hashCode(): Int {
        var result = matchedPreferences.hashCode()
        result = 31 * result + roomDescription.hashCode()
        result = 31 * result + roomImageUrl.hashCode()
        result = 31 * result + roomType.hashCode()
        result = 31 * result + roomTypeLabel.hashCode()
        return result
    }
}

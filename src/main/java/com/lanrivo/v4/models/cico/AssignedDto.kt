/*
 * Parses the assigned-room JSON object with Gson, mapping snake_case keys such as room_type_label
 * onto camelCase properties through @SerializedName. Every property starts null and stays null
 * when its key is absent. Private setters leave reading as the only outside access, and nested
 * preferences arrive as MatchedPreferenceDto items.
 */
package com.lanrivo.v4.models.cico

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class AssignedDto : Serializable {
    /**
     * Gson matches on the SerializedName string, not the property name, so a property can be
     * renamed without affecting parsing as long as that string stays the same.
     */
    @SerializedName("matched_preferences")
    var matchedPreferences: List<MatchedPreferenceDto>? = null
        private set

    @SerializedName("room_description")
    var roomDescription: String? = null
        private set

    @SerializedName("room_image_url")
    var roomImageUrl: String? = null
        private set

    @SerializedName("room_type")
    var roomType: String? = null
        private set

    @SerializedName("room_type_label")
    var roomTypeLabel: String? = null
        private set

    override fun toString(): String {
        return "AssignedDto(matchedPreferences=$matchedPreferences, roomDescription=$roomDescription, roomImageUrl=$roomImageUrl, roomType=$roomType, roomTypeLabel=$roomTypeLabel)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AssignedDto) return false

        if (matchedPreferences != other.matchedPreferences) return false
        if (roomDescription != other.roomDescription) return false
        if (roomImageUrl != other.roomImageUrl) return false
        if (roomType != other.roomType) return false
        return roomTypeLabel == other.roomTypeLabel
    }

    override fun hashCode(): Int {
        var result = matchedPreferences?.hashCode() ?: 0
        result = 31 * result + (roomDescription?.hashCode() ?: 0)
        result = 31 * result + (roomImageUrl?.hashCode() ?: 0)
        result = 31 * result + (roomType?.hashCode() ?: 0)
        result = 31 * result + (roomTypeLabel?.hashCode() ?: 0)
        return result
    }
}

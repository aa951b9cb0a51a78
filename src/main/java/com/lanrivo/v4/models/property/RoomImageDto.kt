/*
 * Image URL and name read from JSON by Gson and read-only afterwards. Two instances are equal only
 * when both fields match, nulls included.
 */
package com.lanrivo.v4.models.property

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class RoomImageDto : Serializable {
    @SerializedName("image_url")
    var imageUrl: String? = null
        private set

    @SerializedName("name")
    var name: String? = null
        private set

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RoomImageDto) return false

        if (imageUrl != other.imageUrl) return false
        if (name != other.name) return false

        return true
    }

    override fun hashCode(): Int {
        // Null fields contribute 0. With a null imageUrl and a null name the result is 31 * 0 + 0,
        // which is 0.
        var result = imageUrl?.hashCode() ?: 0
        result = 31 * result + (name?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String = "RoomImageDto(imageUrl=$imageUrl, name=$name)"
}

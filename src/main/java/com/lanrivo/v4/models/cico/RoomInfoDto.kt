/*
 * Maps a room-option JSON object with snake_case keys onto six nullable string properties through
 * Gson. Each property can be set only inside the class or by reflection, and any missing key
 * leaves its property null.
 */
package com.lanrivo.v4.models.cico

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class RoomInfoDto : Serializable {
    /**
     * Keys differ from property names; for example, room_type_label fills roomTypeLabel and
     * room_image_url fills roomImageUrl.
     */
    @SerializedName("room_type")
    var roomType: String? = null
        private set
    @SerializedName("room_type_label")
    var roomTypeLabel: String? = null
        private set
    @SerializedName("price_difference")
    var priceDifference: String? = null
        private set
    @SerializedName("currency_code")
    var currencyCode: String? = null
        private set
    @SerializedName("room_image_url")
    var roomImageUrl: String? = null
        private set
    @SerializedName("room_description")
    var roomDescription: String? = null
        private set

    /**
     * Compares all six properties with null-aware ==, so an instance with every key missing equals
     * any other such instance.
     */
    override fun equals(other: Any?) = (other is RoomInfoDto)
            && roomType == (other as RoomInfoDto?)!!.roomType
            && roomTypeLabel == (other as RoomInfoDto?)!!.roomTypeLabel
            && priceDifference == (other as RoomInfoDto?)!!.priceDifference
            && currencyCode == (other as RoomInfoDto?)!!.currencyCode
            && roomImageUrl == (other as RoomInfoDto?)!!.roomImageUrl
            && roomDescription == (other as RoomInfoDto?)!!.roomDescription

    /**
     * Each null property adds 0 before the next multiply by 31.
     */
    override fun hashCode() = 31 * (31 * (31 * (31 * (31 * (roomType?.hashCode() ?: 0) + (roomTypeLabel?.hashCode() ?: 0)) + (priceDifference?.hashCode() ?: 0)) + (currencyCode?.hashCode() ?: 0)) + (roomImageUrl?.hashCode() ?: 0)) + (roomDescription?.hashCode() ?: 0)

    override fun toString() = "RoomInfoDto(roomType=$roomType, roomTypeLabel=$roomTypeLabel, priceDifference=$priceDifference, currencyCode=$currencyCode, roomImageUrl=$roomImageUrl, roomDescription=$roomDescription)"

}

/*
 * Describes one room option as six immutable strings: type code and label, price difference with a
 * currency code, image URL and description. It has value equality, hashing and toString.
 */
package com.lanrivo.v4.models.cico

import java.io.Serializable

/**
 * priceDifference is held as text, not a number, so equality compares it character by character,
 * and 10.0 and 10.00 differ.
 */
class RoomInfo(
    val roomType: String,
    val roomTypeLabel: String,
    val priceDifference: String,
    val currencyCode: String,
    val roomImageUrl: String,
    val roomDescription: String
) : Serializable {
    override fun equals(other: Any?) = (other is RoomInfo)
            && roomType == (other as RoomInfo?)!!.roomType
            && roomTypeLabel == (other as RoomInfo?)!!.roomTypeLabel
            && priceDifference == (other as RoomInfo?)!!.priceDifference
            && currencyCode == (other as RoomInfo?)!!.currencyCode
            && roomImageUrl == (other as RoomInfo?)!!.roomImageUrl
            && roomDescription == (other as RoomInfo?)!!.roomDescription

    /**
     * Folds all six string hashes in declaration order, multiplying the running value by 31 before
     * each add.
     */
    override fun hashCode() = 31 * (31 * (31 * (31 * (31 * roomType.hashCode() + roomTypeLabel.hashCode()) + priceDifference.hashCode()) + currencyCode.hashCode()) + roomImageUrl.hashCode()) + roomDescription.hashCode()

    override fun toString() = "RoomInfo(roomType=$roomType, roomTypeLabel=$roomTypeLabel, priceDifference=$priceDifference, currencyCode=$currencyCode, roomImageUrl=$roomImageUrl, roomDescription=$roomDescription)"

}

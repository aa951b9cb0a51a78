/*
 * Groups a message with two lists of room options, upgrades and equivalents, as one immutable
 * value.
 */
package com.lanrivo.v4.models.cico

import java.io.Serializable

class RoomSelectionInfoModels(
    val message: String,
    val upgrades: List<RoomInfo>,
    val equivalents: List<RoomInfo>
) : Serializable {
    /**
     * Equal only when the message and both lists match in order. A room moved from upgrades to
     * equivalents makes the two values unequal.
     */
    override fun equals(other: Any?) = (other is RoomSelectionInfoModels)
            && message == (other as RoomSelectionInfoModels?)!!.message
            && upgrades == (other as RoomSelectionInfoModels?)!!.upgrades
            && equivalents == (other as RoomSelectionInfoModels?)!!.equivalents

    override fun hashCode() = 31 * (31 * message.hashCode() + upgrades.hashCode()) + equivalents.hashCode()

    override fun toString() = "RoomSelectionInfoModels(message=$message, upgrades=$upgrades, equivalents=$equivalents)"

}

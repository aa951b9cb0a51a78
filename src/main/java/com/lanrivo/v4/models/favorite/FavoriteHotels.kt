/*
 * Holds the list of favorited spiritCodes, with equality and hash taken from that list alone.
 */
package com.lanrivo.v4.models.favorite

import java.io.Serializable

class FavoriteHotels(
    val spiritCodes: List<String>
) : Serializable {

    override fun equals(other: Any?): Boolean {
        // List equality is order-sensitive, so [A, B] and [B, A] are unequal.
        return when {
            this === other -> true
            other !is FavoriteHotels -> false
            else -> spiritCodes == other.spiritCodes
        }
    }

    override fun hashCode(): Int {
        return spiritCodes.hashCode()
    }

    override fun toString(): String {
        return "FavoriteHotels(spiritCodes=$spiritCodes)"
    }

}

/*
 * Gson-mapped response body that carries the raw spirit_codes list, where both the list and its
 * entries may be null.
 */
package com.lanrivo.v4.models.favorite

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class FavoriteHotelsDto : Serializable {

    @SerializedName("spirit_codes")
    val spiritCodes: List<String?>? = null

    override fun equals(other: Any?): Boolean {
        return when {
            this === other -> true
            other !is FavoriteHotelsDto -> false
            else -> this.spiritCodes == other.spiritCodes
        }
    }

    override fun hashCode(): Int {
        // On a null list the nullable hashCode extension yields 0, which matches equals, where two
        // null lists compare equal.
        return spiritCodes.hashCode()
    }

    override fun toString(): String {
        return "FavoriteHotelsDto(spiritCodes=$spiritCodes)"
    }

}

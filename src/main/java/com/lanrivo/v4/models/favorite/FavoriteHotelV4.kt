/*
 * Pairs a FavoriteDetailV4 with an isFavorite flag that defaults to true. Both are vars and both
 * feed equals and hashCode, so changing either one changes the hash.
 */
package com.lanrivo.v4.models.favorite

import java.io.Serializable

class FavoriteHotelV4(
    var favoriteDetailV4: FavoriteDetailV4,
    var isFavorite: Boolean = true
) : Serializable {

    override fun equals(other: Any?): Boolean {
        return when {
            this === other -> true
            other !is FavoriteHotelV4 -> false
            else -> (this.favoriteDetailV4 == other.favoriteDetailV4 &&
                    this.isFavorite == other.isFavorite)
        }
    }

    override fun hashCode(): Int {
        // The flag adds 1 or 0: a detail hash of 10 gives 311 when favorited and 310 when not.
        return 31 * favoriteDetailV4.hashCode() + (if (isFavorite) 1 else 0)
    }

    override fun toString(): String {
        return "FavoriteHotelV4(favoriteDetailV4=$favoriteDetailV4, isFavorite=$isFavorite)"
    }

}

/*
 * Gson-mapped icon reference that holds only icon_key, and that key alone decides equality and
 * hash: a null key hashes to 0 and equals another null key.
 */
package com.lanrivo.v4.models.tracker

import com.google.gson.annotations.SerializedName

class TrackerIcon {

    @SerializedName("icon_key")
    val iconKey: String? = null

    override fun equals(other: Any?): Boolean {
        return when {
            this === other -> true
            other !is TrackerIcon -> false
            else -> this.iconKey == other.iconKey
        }
    }

    override fun hashCode(): Int {
        return iconKey?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "TrackerIcon(iconKey=$iconKey)"
    }

}

/*
 * Pairs a title with a drawable resource ID as a value object that is equal to another only when
 * both fields match.
 */
package com.lanrivo.v4.models.offline

import androidx.annotation.DrawableRes

class OfflineBackground(
    val title: String,
    @DrawableRes val drawableResId: Int
) {

    override fun equals(other: Any?): Boolean {
        return when {
            this === other -> true
            other !is OfflineBackground -> false
            else -> this.title == other.title && this.drawableResId == other.drawableResId
        }
    }

    override fun hashCode(): Int {
        // Example: a title hash of 2 and a resource ID of 5 give 31 * 2 + 5 = 67.
        return 31 * title.hashCode() + drawableResId
    }

    override fun toString(): String {
        return "NoStayBgOffline(title=$title, drawableResId=$drawableResId)"
    }
}

/*
 * Gson-mapped state of the milestone progress tracker: arc color, progress percentage, status
 * text, two display flags, a list of MarkerMilestone and a dot count. Every field takes part in
 * equals, hashCode and toString, and the markers list is compared element by element, in order,
 * through MarkerMilestone.equals.
 */
package com.lanrivo.v4.models.tracker

import com.google.gson.annotations.SerializedName

class MilestoneTracker {

    @SerializedName("current_arc_color")
    val currentArcColor: String? = null

    @SerializedName("current_progress_percentage")
    val currentProgressPercentage: Int? = null

    @SerializedName("current_status_message")
    val currentStatusMessage: String? = null

    @SerializedName("display_message")
    val displayMessage: Boolean? = null

    /**
     * This field is non-null and defaults to false, so a response without display_tracker reads as
     * false. The nullable displayMessage instead stays null when its key is absent.
     */
    @SerializedName("display_tracker")
    val isDisplayTracker: Boolean = false

    /**
     * Null when the key is absent; a null list and an empty list are unequal, so the two cases do
     * not count as the same tracker.
     */
    @SerializedName("markers")
    val markers: List<MarkerMilestone>? = null

    @SerializedName("total_dots")
    val totalDots: Int? = null

    override fun equals(other: Any?): Boolean {
        return when {
            this === other -> true
            other !is MilestoneTracker -> false
            else -> {
                this.currentArcColor == other.currentArcColor
                        && this.currentProgressPercentage == other.currentProgressPercentage
                        && this.currentStatusMessage == other.currentStatusMessage
                        && this.displayMessage == other.displayMessage
                        && this.isDisplayTracker == other.isDisplayTracker
                        && this.markers == other.markers
                        && this.totalDots == other.totalDots
            }
        }
    }

    override fun hashCode(): Int {
        var result = currentArcColor?.hashCode() ?: 0
        result = 31 * result + (currentProgressPercentage?.hashCode() ?: 0)
        result = 31 * result + (currentStatusMessage?.hashCode() ?: 0)
        result = 31 * result + (displayMessage?.hashCode() ?: 0)
        // isDisplayTracker adds 1 or 0, while displayMessage adds its Boolean hash, or 0 when it
        // is null.
        result = 31 * result + (if (isDisplayTracker) 1 else 0)
        result = 31 * result + (markers?.hashCode() ?: 0)
        result = 31 * result + (totalDots?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "MilestoneTracker(currentArcColor=$currentArcColor, currentProgressPercentage=$currentProgressPercentage, currentStatusMessage=$currentStatusMessage, displayMessage=$displayMessage, displayTracker=$isDisplayTracker, markers=$markers, totalDots=$totalDots)"
    }

}

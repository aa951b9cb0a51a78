/*
 * Gson-mapped state of the tier progress tracker. It matches MilestoneTracker field for field but
 * holds MarkerTier entries. All seven fields take part in equals, hashCode and toString, so a
 * change in any marker, message or count makes two trackers unequal.
 */
package com.lanrivo.v4.models.tracker

import com.google.gson.annotations.SerializedName

class TierTracker {

    @SerializedName("current_arc_color")
    val currentArcColor: String? = null

    @SerializedName("current_progress_percentage")
    val currentProgressPercentage: Int? = null

    @SerializedName("current_status_message")
    val currentStatusMessage: String? = null

    @SerializedName("display_message")
    val displayMessage: Boolean? = null

    /**
     * Defaults to false and cannot be null, so a missing display_tracker key reads as false.
     */
    @SerializedName("display_tracker")
    val isDisplayTracker: Boolean = false

    /**
     * Compared in order through MarkerTier.equals, so the same markers in a different order make
     * two trackers unequal.
     */
    @SerializedName("markers")
    val markers: List<MarkerTier>? = null

    @SerializedName("total_dots")
    val totalDots: Int? = null

    override fun equals(other: Any?): Boolean {
        return when {
            this === other -> true
            other !is TierTracker -> false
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
        // Example: a tracker whose fields are all null except isDisplayTracker = true goes from 0
        // to 1 here, then to 31, then to 961.
        result = 31 * result + (if (isDisplayTracker) 1 else 0)
        result = 31 * result + (markers?.hashCode() ?: 0)
        result = 31 * result + (totalDots?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "TierTracker(currentArcColor=$currentArcColor, currentProgressPercentage=$currentProgressPercentage, currentStatusMessage=$currentStatusMessage, displayMessage=$displayMessage, displayTracker=$isDisplayTracker, markers=$markers, totalDots=$totalDots)"
    }

}

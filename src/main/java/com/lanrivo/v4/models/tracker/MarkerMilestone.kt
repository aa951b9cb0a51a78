/*
 * Gson-mapped marker on the milestone tracker, tagged with the TrackerMarker interface. It
 * compares, hashes and prints by all five of its fields.
 */
package com.lanrivo.v4.models.tracker

import com.google.gson.annotations.SerializedName

class MarkerMilestone : TrackerMarker {

    /**
     * Private, so only equals, hashCode and toString read it; Gson still fills it by reflection,
     * and a missing key leaves it at 0.
     */
    @SerializedName("display_order")
    private val displayOrder: Int = 0

    @SerializedName("percentage")
    val percentage: Double = 0.0

    @SerializedName("status")
    val status: String? = null

    @SerializedName("milestone")
    val milestone: Milestone? = null

    @SerializedName("tracker_icon")
    val trackerIcon: TrackerIcon? = null

    override fun equals(other: Any?): Boolean {
        return when {
            this === other -> true
            other !is MarkerMilestone -> false
            else -> {
                // milestone and trackerIcon compare through their own equals, so two markers match
                // only when those nested values also match field by field.
                this.displayOrder == other.displayOrder
                        && this.percentage.compareTo(other.percentage) == 0
                        && this.status == other.status
                        && this.milestone == other.milestone
                        && this.trackerIcon == other.trackerIcon
            }
        }
    }

    override fun hashCode(): Int {
        var result = displayOrder.hashCode()
        // Each step multiplies by 31 before adding, so field order matters; a null status,
        // milestone or trackerIcon adds 0.
        result = 31 * result + percentage.hashCode()
        result = 31 * result + (status?.hashCode() ?: 0)
        result = 31 * result + (milestone?.hashCode() ?: 0)
        result = 31 * result + (trackerIcon?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "MarkerMilestone(displayOrder=$displayOrder, percentage=$percentage, status=$status, milestone=$milestone, trackerIcon=$trackerIcon)"
    }

}

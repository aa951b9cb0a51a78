/*
 * Gson-mapped marker on the tier tracker. It is the TrackerMarker sibling of MarkerMilestone, with
 * a Tier in place of a Milestone, and all five fields drive its equality, hash and text.
 */
package com.lanrivo.v4.models.tracker

import com.google.gson.annotations.SerializedName

class MarkerTier : TrackerMarker {

    /**
     * Private, so only equals, hashCode and toString read it; when the key is missing from the
     * JSON it stays 0.
     */
    @SerializedName("display_order")
    private val displayOrder: Int = 0

    @SerializedName("percentage")
    val percentage: Double = 0.0

    @SerializedName("status")
    val status: String? = null

    @SerializedName("tier")
    val tier: Tier? = null

    @SerializedName("tracker_icon")
    val trackerIcon: TrackerIcon? = null

    override fun equals(other: Any?): Boolean {
        return when {
            this === other -> true
            other !is MarkerTier -> false
            else -> {
                // tier and trackerIcon compare through their own equals, and nulls on both sides
                // count as a match.
                this.displayOrder == other.displayOrder
                        && this.percentage.compareTo(other.percentage) == 0
                        && this.status == other.status
                        && this.tier == other.tier
                        && this.trackerIcon == other.trackerIcon
            }
        }
    }

    override fun hashCode(): Int {
        var result = displayOrder.hashCode()
        result = 31 * result + percentage.hashCode()
        result = 31 * result + (status?.hashCode() ?: 0)
        result = 31 * result + (tier?.hashCode() ?: 0)
        result = 31 * result + (trackerIcon?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "MarkerTier(displayOrder=$displayOrder, percentage=$percentage, status=$status, tier=$tier, trackerIcon=$trackerIcon)"
    }

}

/*
 * Gson-mapped root that carries a tier tracker, a milestone tracker and a courtesy message, each
 * null when its key is absent from the JSON. Equality and hash delegate to the two tracker
 * classes, which in turn compare their marker lists, so two beans match only when every nested
 * field does.
 */
package com.lanrivo.v4.models.tracker

import com.google.gson.annotations.SerializedName

class TierMilestoneBean {

    @SerializedName("tier_tracker")
    val tierTracker: TierTracker? = null

    @SerializedName("milestone_tracker")
    val milestoneTracker: MilestoneTracker? = null

    @SerializedName("courtesy_status_message")
    val courtesyStatusMessage: String? = null

    override fun equals(other: Any?): Boolean {
        return when {
            this === other -> true
            other !is TierMilestoneBean -> false
            else -> {
                this.tierTracker == other.tierTracker
                        && this.milestoneTracker == other.milestoneTracker
                        && this.courtesyStatusMessage == other.courtesyStatusMessage
            }
        }
    }

    override fun hashCode(): Int {
        // A bean with all three fields null hashes to 0.
        var result = tierTracker?.hashCode() ?: 0
        result = 31 * result + (milestoneTracker?.hashCode() ?: 0)
        result = 31 * result + (courtesyStatusMessage?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "TierMilestoneBean(tierTracker=$tierTracker, milestoneTracker=$milestoneTracker, courtesyStatusMessage=$courtesyStatusMessage)"
    }

}

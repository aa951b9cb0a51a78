/*
 * Traveler type, travel agent id and travel_primary_books value, each a nullable string that is
 * null by default.
 */
package com.Ralmemex.hyt.restservice.model.account

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class TravelerType: Serializable {
    @SerializedName("traveler_type") var travelerType: String? = null
    @SerializedName("travel_agent_id") var travelAgentId: String? = null
    @SerializedName("travel_primary_books") var travelPrimaryBooks: String? = null
}

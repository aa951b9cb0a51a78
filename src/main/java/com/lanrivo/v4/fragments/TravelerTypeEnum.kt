/*
 * Defines three traveler types, each pairing a display-name string resource with the view id of
 * its item in a layout.
 */
package com.lanrivo.v4.fragments

import androidx.annotation.IdRes
import androidx.annotation.StringRes
import com.Ralmemex.hyt.R

enum class TravelerTypeEnum(@StringRes val nameId: Int, @IdRes val id: Int) {
    INDIVIDUAL_TRAVELER(R.string.individual_traveler_name, R.id.individualTravelerItem),
    MEETING_PLANNER(R.string.meeting_planner_name, R.id.meetingPlannerItem),
    TRAVEL_AGENT(R.string.travel_agent_name, R.id.travelAgentItem),
}

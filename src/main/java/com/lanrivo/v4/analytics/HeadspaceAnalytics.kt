/*
 * Sends page-state and action events for one content page. Each event carries a freshly built map
 * with loyalty params, the page name, the spirit code and the status. setStatus stores those last
 * two values for later calls, so it should run before tracking; until then both are empty strings.
 * Because every call builds a new map, events never share keys with each other.
 */
package com.lanrivo.v4.analytics

import com.Ralmemex.hyt.analytics.HyattAnalyticsManager
import com.Ralmemex.hyt.utils.SearchParams
import com.lanrivo.v4.models.stay.ContentCard
import com.lanrivo.v4.models.stay.ContentCardType
import com.lanrivo.v4.models.stay.lookupContentCardType
import java.util.LinkedHashMap

/**
 * Analytics for the Headspace track / state / action.
 */
class HeadspaceAnalytics(private val hyattAnalyticsManager: HyattAnalyticsManager) {

    /**
     * Read by buildParams on every call and replaced only through setStatus.
     */
    private var spiritCode = ""
    private var operaStatus = ""

    private fun buildParams(): MutableMap<String, Any?> {
        return LinkedHashMap<String, Any?>().apply {
            SearchParams.addLoyaltyParams(this)
            put("page_name", "HeadspacePage:MobileApp")
            SearchParams.addSpiritCode(this, spiritCode)
            put("opera_status", operaStatus)
        }
    }

    fun setStatus(spiritCode: String, operaStatus: String) {
        this.spiritCode = spiritCode
        this.operaStatus = operaStatus
    }

    fun trackNavBack() {
        val analyticParams = buildParams()
        hyattAnalyticsManager.trackActionWithData("nav_back_arrow", analyticParams)
    }

    fun trackCard(contentCard: ContentCard) {
        // Only the three listed card types get a specific action key. Any other type takes the
        // else branch and is still sent, with that fallback key.
        val key = when (contentCard.lookupContentCardType()) {
            ContentCardType.HEADSPACE_SLEEP -> "headspace_card_headspace_sleep"
            ContentCardType.HEADSPACE_REFLECT -> "headspace_card_headspace_reflect"
            ContentCardType.HEADSPACE_UNWIND -> "headspace_card_headspace_unwind"
            else -> ""
        }
        val analyticParams = buildParams()
        hyattAnalyticsManager.trackActionWithData(key, analyticParams)
    }

    // Page state
    fun trackState() {
        val analyticParams = buildParams()
        // The only method here that sends page state rather than a named action.
        hyattAnalyticsManager.trackData(analyticParams)
    }

    // Pause action
    fun trackPause() {
        val analyticParams = buildParams()
        hyattAnalyticsManager.trackActionWithData("headspace_ctrl_pause", analyticParams)
    }

    // Play action
    fun trackPlay() {
        val analyticParams = buildParams()
        hyattAnalyticsManager.trackActionWithData("headspace_ctrl_play", analyticParams)
    }

    // Find out more button
    fun trackFindOutMore() {
        val analyticParams = buildParams()
        hyattAnalyticsManager.trackActionWithData("find_out_more" , analyticParams)
    }

}

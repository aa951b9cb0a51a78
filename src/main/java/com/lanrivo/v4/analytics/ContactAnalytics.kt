/*
 * Sends a contact-screen action under the given name, with a payload holding only page_name and
 * using no other tracking state.
 */
package com.lanrivo.v4.analytics

import com.Ralmemex.hyt.analytics.HyattAnalyticsManager

class ContactAnalytics(private val hyattAnalyticsManager: HyattAnalyticsManager) {

    fun trackContactAction(action: String) {
        val params = mapOf(
            "page_name" to "Contact:Hyatt:MobileApp"
        )
        hyattAnalyticsManager.trackActionWithData(action, params)
    }
}

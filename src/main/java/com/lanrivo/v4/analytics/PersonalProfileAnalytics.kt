/*
 * Tracks the personal profile page and its taps, toggles and removals. Every method sends the map
 * from buildPageParams, either alone as a page view or with an action name. Unlike the other page
 * builders here, it reads the current stay without a guard block and adds no reservation dates.
 */
package com.lanrivo.v4.analytics

import com.Ralmemex.hyt.analytics.HyattAnalyticsManager
import com.Ralmemex.hyt.utils.SearchParams
import com.Ralmemex.hyt.utils.ServiceFactory
import com.lanrivo.v4.models.display.displayStatus

/**
 * Profile:Personal page event tracking.
 *
 * Event list:
 * - view:                  page_name = "Profile:Personal:MobileApp"
 * - tap_profile_personal:  action = "tap_profile_personal"
 * - tap_back:              action = "tap_back"
 * - tap_email_preferences: action = "tap_email_preferences"
 * - tap_password:          action = "tap_password"
 * - tap_traveler_type:     action = "tap_traveler_type"
 * - tap_username:          action = "tap_username"
 * - tap_remove_business_addr: action = "tap_remove_business_addr"
 * - tap_remove_home_addr:  action = "tap_remove_home_addr"
 * - tap_remove_special_rate: action = "tap_remove_special_rate"
 * - corporate_rate_on/off: action = "corporate_rate_on" or "corporate_rate_off"
 * - government_rate_on/off: action = "government_rate_on" or "government_rate_off"
 */
class PersonalProfileAnalytics(
    private val analyticsManager: HyattAnalyticsManager,
    myStaysUtilsFactory: ServiceFactory
) {
    private val stayUtils = myStaysUtilsFactory.create()

    private fun buildPageParams(): Map<String, Any?> = mutableMapOf<String, Any?>().apply {
        SearchParams.addLoyaltyParams(this)
        put("page_name", "Profile:Personal:MobileApp")
        // opera_status is put even when there is no current stay, because the safe call hands a
        // null reservation to displayStatus instead of skipping the put. The key is therefore
        // always present.
        put("opera_status", stayUtils.currentStayInfo()?.reservationInfo.displayStatus)
        // currentStayInfo() is called a second time here, so the spirit code and opera_status come
        // from two separate reads. addSpiritCode receives null when no stay exists.
        SearchParams.addSpiritCode(this, stayUtils.currentStayInfo()?.propertyContactInfo)
    }

    fun trackTapProfilePersonal() = analyticsManager.trackActionWithData("tap_profile_personal", buildPageParams())
    fun trackTapBack() = analyticsManager.trackActionWithData("tap_back", buildPageParams())
    fun trackTapEmailPreferences() = analyticsManager.trackActionWithData("tap_email_preferences", buildPageParams())
    fun trackTapPassword() = analyticsManager.trackActionWithData("tap_password", buildPageParams())
    fun trackTapTravelerType() = analyticsManager.trackActionWithData("tap_traveler_type", buildPageParams())
    fun trackTapUsername() = analyticsManager.trackActionWithData("tap_username", buildPageParams())
    fun trackPageView() = analyticsManager.trackData(buildPageParams())
    fun trackTapRemoveBusinessAddr() = analyticsManager.trackActionWithData("tap_remove_business_addr", buildPageParams())
    fun trackTapRemoveHomeAddr() = analyticsManager.trackActionWithData("tap_remove_home_addr", buildPageParams())
    fun trackTapRemoveSpecialRate() = analyticsManager.trackActionWithData("tap_remove_special_rate", buildPageParams())
    /**
     * The flag picks the action: for example, trackCorporateRate(true) sends "corporate_rate_on"
     * and false sends "corporate_rate_off". Both share the same page map.
     */
    fun trackCorporateRate(enabled: Boolean) = analyticsManager.trackActionWithData(
        if (enabled) "corporate_rate_on" else "corporate_rate_off", buildPageParams()
    )
    /**
     * Works like trackCorporateRate, choosing between "government_rate_on" and
     * "government_rate_off".
     */
    fun trackGovernmentRate(enabled: Boolean) = analyticsManager.trackActionWithData(
        if (enabled) "government_rate_on" else "government_rate_off", buildPageParams()
    )
}

/*
 * Sends mobile key authorization events. Each call builds a fresh map that names one of two page
 * types, adds loyalty and current-stay data, and hands it to the analytics manager as a view or an
 * action.
 */
package com.lanrivo.v4.analytics

import com.Ralmemex.hyt.analytics.HyattAnalyticsManager
import com.Ralmemex.hyt.utils.SearchParams
import com.Ralmemex.hyt.utils.ServiceFactory
import com.lanrivo.v4.models.display.displayStatus

/** EnterPasscode + AllSet page analytics for mobile key authorization. */
class MkeyAuthorizationAnalytics(
    private val analyticsManager: HyattAnalyticsManager,
    myStaysUtilsFactory: ServiceFactory
) {
    private val stayUtils = myStaysUtilsFactory.create()

    /**
     * page_type tells the two screens apart under one shared page_name. The caller passes the
     * screen string; for example, trackSubmit passes "EnterPasscode:MobileApp".
     */
    private fun buildPageParams(pageType: String): Map<String, Any?> = mutableMapOf<String, Any?>().apply {
        SearchParams.addLoyaltyParams(this)
        put("page_name", "CompleteMkeyAuthorization:MobileApp")
        put("page_type", pageType)
        stayUtils.currentStayInfo()?.let { info ->
            SearchParams.addSpiritCode(this, info.propertyContactInfo)
            SearchParams.addReservationDates(this, info.reservationInfo)
            put("opera_status", info.reservationInfo.displayStatus)
        }
    }

    /**
     * This is the only event that uses the AllSet page type; every other method here reports from
     * the passcode screen.
     */
    fun trackDone() =
        analyticsManager.trackActionWithData("done", buildPageParams("MkeyAllSet:MobileApp"))
    fun trackClose() =
        analyticsManager.trackActionWithData("close", buildPageParams("EnterPasscode:MobileApp"))
    fun trackEnterPasscodeView() =
        analyticsManager.trackData(buildPageParams("EnterPasscode:MobileApp"))
    fun trackResendAuthorizationCode() =
        analyticsManager.trackActionWithData("resend_authorization_code", buildPageParams("EnterPasscode:MobileApp"))
    fun trackSubmit() =
        analyticsManager.trackActionWithData("submit", buildPageParams("EnterPasscode:MobileApp"))
}

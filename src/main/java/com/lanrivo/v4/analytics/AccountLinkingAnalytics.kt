/*
 * Records account-linking page views and taps in one map that is kept between calls and passed to
 * HyattAnalyticsManager. Page-view methods write the base data into the map, set page_name and
 * send it. Tap methods send the map as it stands, so a tap reports the values of the latest page
 * view, and a tap made before any page view sends an empty map.
 */
package com.lanrivo.v4.analytics

import com.Ralmemex.hyt.analytics.HyattAnalyticsManager
import com.Ralmemex.hyt.utils.MyStaysUtils
import com.Ralmemex.hyt.utils.SearchParams
import com.Ralmemex.hyt.utils.ServiceFactory
import com.lanrivo.v4.models.display.displayStatus

class AccountLinkingAnalytics(
  private val analyticsManager: HyattAnalyticsManager,
  myStaysUtilsFactory: ServiceFactory
) {

  private val myStaysUtils: MyStaysUtils = myStaysUtilsFactory.create()
  /**
   * Entries are overwritten in place and never cleared, so keys such as page_name carry over from
   * one call to the next.
   */
  private val analyticsData = mutableMapOf<String, Any?>()

  private fun addBaseData() {
    SearchParams.addLoyaltyParams(analyticsData)
    analyticsData[PAGE_TYPE] = "account:mobileapp"
    // displayStatus is called on a nullable value, so it also runs when there is no current stay.
    analyticsData[OPERA_STATUS] = (myStaysUtils.getCurrentStayInfo()?.reservationInfo).displayStatus()
    val stayViewInfo = myStaysUtils.getCurrentStayInfo()
    SearchParams.addSpiritCode(analyticsData, stayViewInfo?.propertyContactInfo)
  }

  fun trackLinkingPage(alreadyLinked: Boolean) {
    addBaseData()
    analyticsData[PAGE_NAME] = if (alreadyLinked) "AccountLinking:AlreadyLinked" else "AccountLinking:Confirmation"
    analyticsManager.trackData(analyticsData)
  }

  fun trackAccountDetails() {
    addBaseData()
    analyticsData[PAGE_NAME] = "Account_Details:MobileApp"
    analyticsManager.trackData(analyticsData)
  }

  fun trackAAdvantageIneligible() {
    addBaseData()
    analyticsData[PAGE_NAME] = "AAdvantage:Ineligible"
    analyticsManager.trackData(analyticsData)
  }

  fun trackAaTermsTap() {
    analyticsManager.trackActionWithData("aa_terms", analyticsData)
  }

  fun trackBackTap() {
    analyticsManager.trackActionWithData("tap_back", analyticsData)
  }

  fun trackDoneTap() {
    analyticsManager.trackActionWithData("tap_done", analyticsData)
  }

  fun trackLinkingError() {
    // Base data is added only when nothing has been tracked yet, so an error after a page view
    // reuses that view's values.
    if (analyticsData.isEmpty()) {
      addBaseData()
    }
    // The map is copied so that the error page name does not replace page_name in the shared map
    // that later taps send.
    val data = mutableMapOf<String, Any?>().apply {
      putAll(analyticsData)
      this[PAGE_NAME] = "AccountLinking:Error"
    }

    analyticsManager.trackData(data)
  }

  fun trackGoToAa() {
    analyticsManager.trackActionWithData("go_to_aa", analyticsData)
  }

  fun trackHowToReachDiscoverist() {
    analyticsManager.trackActionWithData("how_to_reach_discoverist", analyticsData)
  }

  fun trackLinkAccountsTap() {
    analyticsManager.trackActionWithData("link_accounts", analyticsData)
  }

  fun trackBookNowTap() {
    analyticsManager.trackActionWithData("book_now", analyticsData)
  }

  companion object {
    private const val OPERA_STATUS = "opera_status"
    private const val PAGE_NAME = "page_name"
    private const val PAGE_TYPE = "page_type"
  }
}

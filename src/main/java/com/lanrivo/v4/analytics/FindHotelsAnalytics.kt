/*
 * Reports the hotel-search page view and its tab taps. Each event gets a new map holding the
 * loyalty parameters, a fixed page name and a fixed page type. Nothing is kept between calls.
 */
package com.lanrivo.v4.analytics

import com.Ralmemex.hyt.analytics.HyattAnalyticsManager
import com.Ralmemex.hyt.utils.SearchParams
import com.Ralmemex.hyt.utils.ServiceFactory
import com.lanrivo.v4.fragments.SearchAndRecentFragmentV4

class FindHotelsAnalytics(
  private val analyticsManager: HyattAnalyticsManager,
  myStaysUtilsFactory: ServiceFactory
) {
  init {
    // The stays utilities are created for their side effects only; the instance is not kept.
    myStaysUtilsFactory.create()
  }

  /**
   * The page keys are set after addLoyaltyParams, so they replace any same-named keys it wrote.
   */
  private fun createBaseData(): MutableMap<String, Any?> =
      mutableMapOf<String, Any?>().apply { SearchParams.addLoyaltyParams(this) }.apply {
        this[PAGE_NAME] = "FindHotels:Search:MobileApp"
        this[PAGE_TYPE] = "find_hotels_standard_search"
      }

  /**
   * The when has no else branch, so adding a TabType value stops compiling until the new value
   * gets an action name here.
   */
  private fun getTabActionName(type: SearchAndRecentFragmentV4.TabType) = when (type) {
    SearchAndRecentFragmentV4.TabType.Search -> "tap_search_tab"
    SearchAndRecentFragmentV4.TabType.Rebook -> "tap_rebook_tab"
    SearchAndRecentFragmentV4.TabType.Favorites -> "tap_favorites_tab"
  }

  fun trackSearchView() {
    analyticsManager.trackData(createBaseData())
  }

  fun trackTabTap(tabType: SearchAndRecentFragmentV4.TabType) {
    analyticsManager.trackActionWithData(getTabActionName(tabType), createBaseData())
  }

  companion object {
    private const val PAGE_NAME = "page_name"
    private const val PAGE_TYPE = "page_type"
  }
}

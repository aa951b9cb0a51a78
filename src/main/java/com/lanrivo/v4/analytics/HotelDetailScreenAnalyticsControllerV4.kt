/*
 * Sends hotel detail page views and later actions with one map that trackPageView fills and
 * trackAction reuses. Values passed by the caller take priority. A missing spirit code or
 * reservation falls back to the current stay, which is read once and then kept.
 */
package com.lanrivo.v4.analytics

import com.Ralmemex.hyt.analytics.HyattAnalyticsManager
import com.Ralmemex.hyt.utils.SearchParams
import com.Ralmemex.hyt.utils.ServiceFactory
import com.lanrivo.v4.models.display.displayStatus
import com.lanrivo.v4.models.reservation.ReservationInfo
import com.lanrivo.v4.models.stay.StayViewInfo

class HotelDetailScreenAnalyticsControllerV4(
  private val analyticsManager: HyattAnalyticsManager,
  myStaysUtilsFactory: ServiceFactory
) {

  /**
   * This is read only when a fallback is needed, on the first such call, and later changes to the
   * current stay are not seen.
   */
  private val currentStayInfo: StayViewInfo? by
      lazy { myStaysUtilsFactory.create().getCurrentStayInfo() }

  private val analyticsData = mutableMapOf<String, Any?>()

  fun trackPageView(
    pageName: String, pageType: String,
    spiritCode: String? = null, reservationInfo: ReservationInfo? = null
  ) {
    SearchParams.addLoyaltyParams(analyticsData)
    analyticsData[PAGE_NAME] = pageName
    analyticsData[PAGE_TYPE] = pageType
    // If neither the argument nor the stay has a spirit code, the key is still written, with null.
    analyticsData[SPIRIT_CODE] = spiritCode ?: currentStayInfo?.property?.spiritCode
    (reservationInfo ?: currentStayInfo?.reservationInfo)?.let { reservation ->
      SearchParams.addReservationDates(analyticsData, reservation)
      // Dates and status are written only when some reservation is found; otherwise values from an
      // earlier page view stay in the map.
      analyticsData[OPERA_STATUS] = reservation.displayStatus()
    }
    analyticsManager.trackData(analyticsData)
  }

  fun trackAction(actionName: String) {
    // Actions are dropped until a page view has filled the map, so trackPageView must come first.
    if (analyticsData.isNotEmpty()) {
      analyticsManager.trackActionWithData(actionName, analyticsData)
    }
  }

  companion object {
    const val OPERA_STATUS = "opera_status"
    const val PAGE_NAME = "page_name"
    const val PAGE_TYPE = "page_type"
    const val SPIRIT_CODE = "spirit_code"
  }
}

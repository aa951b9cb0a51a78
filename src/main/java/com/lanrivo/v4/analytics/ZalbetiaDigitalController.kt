/*
 * Sends survey and feedback events built from shared attributes plus per-event page keys, and logs
 * each sent map as JSON. The attributes are built once, on the first event, and reused after that.
 * They hold the loyalty parameters, the app package name and, when a stay exists, its spirit code,
 * confirmation number and status. Each event copies them into a new map before adding its own
 * keys, so event-specific values never reach later events.
 */
package com.lanrivo.v4.analytics

import android.content.Context
import com.Ralmemex.hyt.analytics.HyattAnalyticsManager
import com.Ralmemex.hyt.utils.MyStaysUtils
import com.Ralmemex.hyt.utils.SearchParams
import com.Ralmemex.hyt.utils.ServiceFactory
import com.google.gson.Gson
import com.lanrivo.v4.logging.DeviceLoggingService
import com.lanrivo.v4.models.display.displayStatus

class ZalbetiaDigitalController(
  private val analyticsManager: HyattAnalyticsManager,
  myStaysUtilsFactory: ServiceFactory,
  private val gson: Gson,
  private val context: Context
) {
  private val myStaysUtils: MyStaysUtils = myStaysUtilsFactory.create()

  /**
   * Because this is lazy, a stay that starts or ends after the first event does not show in later
   * events.
   */
  private val attributeData by
      lazy {
        mutableMapOf<String, Any?>().apply {
          SearchParams.addLoyaltyParams(this)
          this[APP_ID] = context.packageName
          myStaysUtils.getCurrentStayInfo()?.run {
            // propertyContactInfo is the property's spirit code.
            this@apply[SPIRIT_CODE] = propertyContactInfo
            this@apply[CONFIRMATION_NUMBER] = reservationInfo.confirmationNumber
            this@apply[OPERA_STATUS] = reservationInfo.displayStatus()
          }
          // The removal runs last, so a chase_status entry written by any step above is dropped
          // from every event.
          remove(CHASE_STATUS)
        }
      }

  fun logTealiumInfo(data: Map<String, Any?>) {
    DeviceLoggingService.logJson(gson.toJson(data), "TEALIUM_INFO")
  }

  fun trackFeedback(pageName: String, pageType: String, userFeedback: String = "") {
    val data = mutableMapOf<String, Any?>().apply {
      putAll(attributeData)
      this[PAGE_NAME] = pageName
      this[PAGE_TYPE] = pageType
      // An empty userFeedback leaves the user_feedback key out instead of sending an empty value.
      if (userFeedback.isNotEmpty()) {
        this[USER_FEEDBACK] = userFeedback
      }
    }
    analyticsManager.trackData(data)
    // The log gets the same map after it is sent, so the log shows exactly what was tracked.
    logTealiumInfo(data)
  }

  /**
   * A survey banner or form shown: the page view without a feedback value.
   */
  fun trackDisplay(pageName: String, pageType: String) = trackFeedback(pageName, pageType)

  fun trackAction(pageName: String, pageType: String, actionName: String) {
    val data = mutableMapOf<String, Any?>().apply {
      putAll(attributeData)
      this[PAGE_NAME] = pageName
      this[PAGE_TYPE] = pageType
      // The action name is both the event name passed to trackActionWithData and a value in the
      // map.
      this[ACTION_NAME] = actionName
    }
    analyticsManager.trackActionWithData(actionName, data)
    logTealiumInfo(data)
  }

  companion object {
    private const val PAGE_NAME = "page_name"
    private const val PAGE_TYPE = "page_type"
    private const val ACTION_NAME = "action_name"
    private const val USER_FEEDBACK = "user_feedback"

    private const val APP_ID = "app_id"

    /**
     * These are internal rather than private, so other code in the module can read these keys.
     */
    internal const val SPIRIT_CODE = "spirit_code"
    internal const val CHASE_STATUS = "chase_status"
    internal const val OPERA_STATUS = "opera_status"
    internal const val CONFIRMATION_NUMBER = "confirmation_number"
  }
}

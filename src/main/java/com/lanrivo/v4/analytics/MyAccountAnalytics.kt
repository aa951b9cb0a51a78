/*
 * Reports views and taps on the My Account screen and on the About This App and Legal Info pages.
 * Every event builds a new map. createBaseData reads the current stay each time, and
 * createMyAccountData adds the My Account page name and type on top of that. The About and Legal
 * events set only a page name, so they carry no page_type.
 */
package com.lanrivo.v4.analytics

import com.Ralmemex.hyt.analytics.HyattAnalyticsManager
import com.Ralmemex.hyt.utils.MyStaysUtils
import com.Ralmemex.hyt.utils.SearchParams
import com.Ralmemex.hyt.utils.ServiceFactory
import com.lanrivo.v4.models.display.displayStatus

class MyAccountAnalytics(
  private val analyticsManager: HyattAnalyticsManager,
  myStaysUtilsFactory: ServiceFactory
) {
  private val myStaysUtils: MyStaysUtils = myStaysUtilsFactory.create()

  /**
   * With no current stay, the map holds only the loyalty parameters.
   */
  private fun createBaseData() = mutableMapOf<String, Any?>().apply {
    SearchParams.addLoyaltyParams(this)
    // Inside run, this is the stay, so the map is reached through this@apply.
    myStaysUtils.getCurrentStayInfo()?.run {
      this@apply[OPERA_STATUS] = reservationInfo.displayStatus()
      SearchParams.addSpiritCode(this@apply, propertyContactInfo)
      SearchParams.addReservationDates(this@apply, reservationInfo)
    }
  }

  /**
   * The page keys are set after the base data, so they replace any same-named keys it wrote.
   */
  private fun createMyAccountData() = createBaseData().apply {
    this[PAGE_NAME] = "MyAccount:MobileApp"
    this[PAGE_TYPE] = "Profile:MobileApp"
  }

  fun trackAboutThisAppBack() {
    // This uses the same tap_back action name as trackBackTap; only page_name tells the two apart.
    analyticsManager.trackActionWithData(
      "tap_back", createBaseData().apply { this[PAGE_NAME] = "AboutThisApp:MobileApp" }
    )
  }

  fun trackAboutThisAppView() {
    analyticsManager.trackData(createBaseData().apply { this[PAGE_NAME] = "AboutThisApp:MobileApp" })
  }

  fun trackAppInfoTap() {
    analyticsManager.trackActionWithData("app_info", createMyAccountData())
  }

  fun trackBackTap() {
    analyticsManager.trackActionWithData("tap_back", createMyAccountData())
  }

  fun trackFavoritesTap() {
    analyticsManager.trackActionWithData("tap_favorites", createMyAccountData())
  }

  fun trackLegalInfoBack() {
    analyticsManager.trackActionWithData(
      "tap_back", createBaseData().apply { this[PAGE_NAME] = "LegalInfo:MobileApp" }
    )
  }

  fun trackLegalInfoView() {
    analyticsManager.trackData(createBaseData().apply { this[PAGE_NAME] = "LegalInfo:MobileApp" })
  }

  fun trackLegalTap() {
    analyticsManager.trackActionWithData("tap_legal", createMyAccountData())
  }

  fun trackMyAccountView() {
    analyticsManager.trackData(createMyAccountData())
  }

  fun trackPaymentTap() {
    analyticsManager.trackActionWithData("tap_payment", createMyAccountData())
  }

  fun trackPersonalTap() {
    analyticsManager.trackActionWithData("tap_personal", createMyAccountData())
  }

  fun trackPreferenceTap() {
    analyticsManager.trackActionWithData("tap_preference", createMyAccountData())
  }

  fun trackSettingsTap() {
    analyticsManager.trackActionWithData("tap_settings", createMyAccountData())
  }

  fun trackSignOutTap() {
    analyticsManager.trackActionWithData("tap_sign_out", createMyAccountData())
  }

  companion object {
    private const val OPERA_STATUS = "opera_status"
    private const val PAGE_NAME = "page_name"
    private const val PAGE_TYPE = "page_type"
  }
}

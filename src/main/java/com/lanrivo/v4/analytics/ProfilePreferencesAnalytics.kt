/*
 * Reports views and taps on the profile preferences screens. Each event is sent with a new map of
 * loyalty parameters and a page name. The email preferences back tap and the language choice
 * replace that page name after createBaseData sets it. No state is kept between calls.
 */
package com.lanrivo.v4.analytics

import com.Ralmemex.hyt.analytics.HyattAnalyticsManager
import com.Ralmemex.hyt.appstate.LocaleManager
import com.Ralmemex.hyt.utils.SearchParams
import java.util.Locale

class ProfilePreferencesAnalytics(private val analyticsManager: HyattAnalyticsManager) {
  /**
   * A LinkedHashMap keeps insertion order, so the loyalty parameters come before page_name when
   * the map is iterated.
   */
  private fun createBaseData(): MutableMap<String, Any?> = LinkedHashMap<String, Any?>().apply {
    SearchParams.addLoyaltyParams(this)
  }
      .apply { this[PAGE_NAME] = "Profile:Peferences:MobileApp" }

  fun trackBackTap() {
    analyticsManager.trackActionWithData("tap_back", createBaseData())
  }

  fun trackEmailPreferencesBack() {
    analyticsManager.trackActionWithData(
      "tap_back", createBaseData().apply { this[PAGE_NAME] = "Profile:EmailPreferences:MobileApp" }
    )
  }

  fun trackRoomPreferencesTap() {
    analyticsManager.trackActionWithData("tap_room_preferences", createBaseData())
  }

  fun trackLanguageSelected(locale: Locale) {
    // The tag is matched exactly. For example, "zh-Hant" sends "tap_traditional_chinese", and any
    // tag not listed gives an empty action name, which is still sent.
    val action = when (LocaleManager.toLanguageTag(locale)) {
      "ja" -> "tap_japanese"
      "zh-Hans" -> "tap_simplified_chinese"
      "zh-Hant" -> "tap_traditional_chinese"
      "de" -> "tap_deutsch"
      "en" -> "tap_english"
      "es" -> "tap_espanol"
      "fr" -> "tap_francais"
      "ko" -> "tap_korean"
      else -> ""
    }

    // The page name set here is the email preferences value, and it replaces the base value.
    analyticsManager.trackActionWithData(
      action, createBaseData().apply { this[PAGE_NAME] = "Profile:EmailPreferences:MobileApp" }
    )
  }

  fun trackPreferencesView() {
    analyticsManager.trackData(createBaseData())
  }

  fun trackLanguageTap() {
    analyticsManager.trackActionWithData("tap_language", createBaseData())
  }

  fun trackOptInSummaryTap() {
    analyticsManager.trackActionWithData("tap_opt_in_account_summary", createBaseData())
  }

  fun trackOptInPromotionsTap() {
    analyticsManager.trackActionWithData("tap_opt_in_promotions", createBaseData())
  }

  fun trackOptOutSummaryTap() {
    analyticsManager.trackActionWithData("tap_opt_out_account_summary", createBaseData())
  }

  fun trackOptOutPromotionsTap() {
    analyticsManager.trackActionWithData("tap_opt_out_promotions", createBaseData())
  }

  companion object {
    private const val PAGE_NAME = "page_name"
  }
}

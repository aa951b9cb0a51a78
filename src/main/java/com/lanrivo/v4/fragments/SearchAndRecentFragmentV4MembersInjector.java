/*
 * Hands a FindHotelsAnalytics object to SearchAndRecentFragmentV4 by assigning its
 * bookLandingScreenAnalyticsControllerV4 field directly.
 */
package com.lanrivo.v4.fragments;

import com.lanrivo.v4.analytics.FindHotelsAnalytics;

public final class SearchAndRecentFragmentV4MembersInjector {
  public static void injectAnalytics(SearchAndRecentFragmentV4 instance,
      FindHotelsAnalytics analytics) {
    instance.bookLandingScreenAnalyticsControllerV4 = analytics;
  }
}

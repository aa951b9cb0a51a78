/*
 * Stores a CheckInAnalytics object in CICORoomSelectionFragmentV4's
 * cicoCheckInScreenAnalyticsController field, which must accept that type.
 */
package com.lanrivo.v4.fragments;

import com.lanrivo.v4.analytics.CheckInAnalytics;

public final class CICORoomSelectionFragmentV4MembersInjector {
  public static void injectAnalytics(CICORoomSelectionFragmentV4 instance,
      CheckInAnalytics analytics) {
    instance.cicoCheckInScreenAnalyticsController = analytics;
  }
}

/*
 * Hands a CheckInAnalytics object to CicoArrivalDepartureTimeFragment by assigning its
 * cicoCheckInScreenAnalyticsController field directly.
 */
package com.lanrivo.v4.fragments;

import com.lanrivo.v4.analytics.CheckInAnalytics;

public final class CicoArrivalDepartureTimeFragmentMembersInjector {
  public static void injectAnalytics(CicoArrivalDepartureTimeFragment instance,
      CheckInAnalytics analytics) {
    instance.cicoCheckInScreenAnalyticsController = analytics;
  }
}

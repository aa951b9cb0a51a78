/*
 * Writes a CheckInAnalytics object into the cicoCheckInScreenAnalyticsController field of
 * CicoCheckInConfirmationFragment, without any null check.
 */
package com.lanrivo.v4.fragments;

import com.lanrivo.v4.analytics.CheckInAnalytics;

public final class CicoCheckInConfirmationFragmentMembersInjector {
  public static void injectAnalytics(CicoCheckInConfirmationFragment instance,
      CheckInAnalytics analytics) {
    instance.cicoCheckInScreenAnalyticsController = analytics;
  }
}

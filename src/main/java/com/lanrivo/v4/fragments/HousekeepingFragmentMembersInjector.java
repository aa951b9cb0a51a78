/*
 * Assigns a CheckInAnalytics object to HousekeepingFragment's cicoCheckInScreenAnalyticsController
 * field, storing the argument without checks.
 */
package com.lanrivo.v4.fragments;

import com.lanrivo.v4.analytics.CheckInAnalytics;

public final class HousekeepingFragmentMembersInjector {
  public static void injectAnalytics(HousekeepingFragment instance, CheckInAnalytics analytics) {
    instance.cicoCheckInScreenAnalyticsController = analytics;
  }
}

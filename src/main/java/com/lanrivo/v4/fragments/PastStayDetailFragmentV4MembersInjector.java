/*
 * Stores a MyReservationsAnalytics object in PastStayDetailFragmentV4's
 * stayScreenAnalyticsControllerV4 field by direct assignment.
 */
package com.lanrivo.v4.fragments;

import com.lanrivo.v4.analytics.MyReservationsAnalytics;

public final class PastStayDetailFragmentV4MembersInjector {
  public static void injectAnalytics(PastStayDetailFragmentV4 instance,
      MyReservationsAnalytics analytics) {
    instance.stayScreenAnalyticsControllerV4 = analytics;
  }
}

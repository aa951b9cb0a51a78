/*
 * Assigns a MyReservationsAnalytics object to ReservationListFragmentV4's
 * stayScreenAnalyticsControllerV4 field. A null argument is stored unchecked.
 */
package com.lanrivo.v4.fragments;

import com.lanrivo.v4.analytics.MyReservationsAnalytics;

public final class ReservationListFragmentV4MembersInjector {
  public static void injectAnalytics(ReservationListFragmentV4 instance,
      MyReservationsAnalytics analytics) {
    instance.stayScreenAnalyticsControllerV4 = analytics;
  }
}

/*
 * One static setter that gives a PaymentAnalytics to a PaymentCardsFragment, which is the only
 * type it accepts, without checking for null.
 */
package com.lanrivo.v4.fragments;

import com.lanrivo.v4.analytics.PaymentAnalytics;

public final class TrackedFragmentInjector {
  public static void injectAnalyticsTracker(PaymentCardsFragment instance,
      PaymentAnalytics analyticsTracker) {
    // The PaymentAnalytics goes into paymentScreenAnalyticsControllerV4.
    instance.paymentScreenAnalyticsControllerV4 = analyticsTracker;
  }
}

/*
 * One static setter that stores the given analytics object in the detail activity's
 * analyticsController field.
 */
package com.lanrivo.v4.activities;

import com.lanrivo.v4.analytics.HeadspaceAnalytics;

public final class HeadSpaceDetailActivityV4MembersInjector {
  public static void injectAnalyticsTracker(
      HeadSpaceDetailActivityV4 instance, HeadspaceAnalytics analyticsController) {
    instance.analyticsController = analyticsController;
  }
}

/*
 * Static setters that place the dialog registry and the analytics manager into a BaseActivityV42's
 * public fields; both must be set before its onCreate and onResume run.
 */
package com.lanrivo.v4.activities;

import com.Ralmemex.hyt.analytics.HyattAnalyticsManager;
import com.lanrivo.v4.utils.AlertDialogRegistry;

public final class BaseActivityV4MembersInjector {
  public static void injectLifecycleHelper(
      BaseActivityV42 instance, AlertDialogRegistry lifecycleHelper) {
    instance.lifecycleHelper = lifecycleHelper;
  }

  public static void injectAnalyticsManager(
      BaseActivityV42 instance, HyattAnalyticsManager analyticsManager) {
    instance.analyticsManager = analyticsManager;
  }
}

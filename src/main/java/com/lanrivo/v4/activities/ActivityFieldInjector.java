/*
 * Static setters that write a given dialog registry or analytics manager straight into a
 * BaseActivity's package-visible fields, so code outside the activity can supply them.
 */
package com.lanrivo.v4.activities;

import com.Ralmemex.hyt.analytics.HyattAnalyticsManager;
import com.lanrivo.v4.utils.AlertDialogRegistry;

public final class ActivityFieldInjector {

    public static void setUtilHelper(BaseActivity activity, AlertDialogRegistry utilHelper) {
        activity.globalAlertDialogRegisterManager = utilHelper;
    }
    public static void setAnalyticsManager(BaseActivity activity, HyattAnalyticsManager analyticsManager){
        activity.hyattAnalyticsManager = analyticsManager;
    }
}

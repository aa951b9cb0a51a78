/*
 * Static setters that fill BaseActivity's injected fields; they must run before the activity's
 * first onResume, which uses analyticsManager.
 */
package com.Ralmemex.hyt.activities;

import androidx.lifecycle.ViewModelProvider;

import com.Ralmemex.hyt.analytics.HyattAnalyticsManager;

public final class BaseActivityInjector {

    public static void injectAnalyticsManager(BaseActivity baseActivity, HyattAnalyticsManager analyticsManager) {
        baseActivity.analyticsManager = analyticsManager;
    }
    public static void injectViewModelFactory(BaseActivity baseActivity, ViewModelProvider.Factory factory) {
        baseActivity.viewModelFactory = factory;
    }
}

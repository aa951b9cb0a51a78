/*
 * Sets two fields on a BaseFragment, the analytics manager and the ViewModelProvider.Factory,
 * through independent setters that overwrite their field on a repeat call.
 */
package com.lanrivo.v4.fragments;

import androidx.lifecycle.ViewModelProvider;

import com.Ralmemex.hyt.analytics.HyattAnalyticsManager;

public final class ViewModelFragmentInjector {
    public static void injectAnalyticsManager(BaseFragment baseFragment, HyattAnalyticsManager analyticsManager) {
        baseFragment.hyattAnalyticsManager = analyticsManager;
    }

    public static void injectViewModelFactory(BaseFragment baseFragment, ViewModelProvider.Factory factory) {
        baseFragment.viewModelFactory = factory;
    }
}

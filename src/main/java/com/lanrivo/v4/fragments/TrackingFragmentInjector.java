/*
 * Stores a MobileKeyPreferenceAnalytics in the mobileKeySettingPrefAnalyticsControllerV4 field of
 * a MobileKeySettingsFragmentV4, overwriting any earlier value.
 */
package com.lanrivo.v4.fragments;

import com.lanrivo.v4.analytics.MobileKeyPreferenceAnalytics;

public final class TrackingFragmentInjector {
    public static void injectMobileKeyPreferenceAnalytics(MobileKeySettingsFragmentV4 instance, MobileKeyPreferenceAnalytics mobileKeyPreferenceAnalytics) {
        instance.mobileKeySettingPrefAnalyticsControllerV4 = mobileKeyPreferenceAnalytics;
    }
}

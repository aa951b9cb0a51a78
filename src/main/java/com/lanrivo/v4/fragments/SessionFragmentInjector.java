/*
 * Stores an MkeyAuthorizationAnalytics in the mobileKeySettingPasscodeAnalyticsControllerV4 field
 * of a MobileKeySettingDoneFragmentV4, overwriting any earlier value.
 */
package com.lanrivo.v4.fragments;

import com.lanrivo.v4.analytics.MkeyAuthorizationAnalytics;

public final class SessionFragmentInjector {
    public static void injectMkeyAuthorizationAnalytics(MobileKeySettingDoneFragmentV4 instance, MkeyAuthorizationAnalytics mkeyAuthorizationAnalytics) {
        instance.mobileKeySettingPasscodeAnalyticsControllerV4 = mkeyAuthorizationAnalytics;
    }
}

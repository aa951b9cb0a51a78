/*
 * Assigns a CheckInAnalytics instance to the cicoCheckInScreenAnalyticsController field of a
 * CICOCheckInConfirmFragmentV4, overwriting what was there.
 */
package com.lanrivo.v4.fragments;

import com.lanrivo.v4.analytics.CheckInAnalytics;

public final class CICOCheckInConfirmFragmentInjector {
    public static void injectCheckInAnalytics(CICOCheckInConfirmFragmentV4 instance, CheckInAnalytics checkInAnalytics) {
        instance.cicoCheckInScreenAnalyticsController = checkInAnalytics;
    }
}

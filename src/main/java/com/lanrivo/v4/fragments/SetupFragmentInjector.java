/*
 * Assigns an AccountLinkingAnalytics to the aaLinkScreenAnalyticsController field of an
 * AALinkDetailFragmentV4, replacing any previous value.
 */
package com.lanrivo.v4.fragments;

import com.lanrivo.v4.analytics.AccountLinkingAnalytics;

public final class SetupFragmentInjector {
    public static void injectAccountLinkingAnalytics(AALinkDetailFragmentV4 instance, AccountLinkingAnalytics accountLinkingAnalytics) {
        instance.aaLinkScreenAnalyticsController = accountLinkingAnalytics;
    }
}

/*
 * Stores an AccountLinkingAnalytics in the aaLinkScreenAnalyticsController field of an
 * AALinkIneligibleFragmentV4, replacing any earlier value.
 */
package com.lanrivo.v4.fragments;

import com.lanrivo.v4.analytics.AccountLinkingAnalytics;

public final class LogFragmentInjector {
    public static void injectAccountLinkingAnalytics(AALinkIneligibleFragmentV4 instance, AccountLinkingAnalytics accountLinkingAnalytics) {
        instance.aaLinkScreenAnalyticsController = accountLinkingAnalytics;
    }
}

/*
 * Stores an AccountLinkingAnalytics instance into the aaLinkScreenAnalyticsController field of an
 * AAAccountLinkedFragmentV4, overwriting any earlier value.
 */
package com.lanrivo.v4.fragments;

import com.lanrivo.v4.analytics.AccountLinkingAnalytics;

public final class AAAccountLinkedFragmentInjector {
    public static void injectAccountLinkingAnalytics(AAAccountLinkedFragmentV4 instance, AccountLinkingAnalytics accountLinkingAnalytics) {
        instance.aaLinkScreenAnalyticsController = accountLinkingAnalytics;
    }
}

/*
 * Hands two dependencies to an AboutFragmentV4 by direct field assignment; the two setters are
 * independent, so they may run in either order.
 */
package com.lanrivo.v4.fragments;

import com.lanrivo.v4.analytics.MyAccountAnalytics;
import com.lanrivo.v4.repositories.ContentRepository;

public final class AboutFragmentInjector {
    public static void injectContentRepository(AboutFragmentV4 instance, ContentRepository contentRepository) {
        instance.contentRepository = contentRepository;
    }

    /**
     * The MyAccountAnalytics lands in profileScreenAnalyticsControllerV4, a field whose name
     * differs from its type.
     */
    public static void injectMyAccountAnalytics(AboutFragmentV4 instance, MyAccountAnalytics myAccountAnalytics) {
        instance.profileScreenAnalyticsControllerV4 = myAccountAnalytics;
    }
}

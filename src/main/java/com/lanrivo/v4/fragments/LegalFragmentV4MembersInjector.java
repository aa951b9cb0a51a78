/*
 * Gives LegalFragmentV4 a ContentRepository and a MyAccountAnalytics object. The analytics object
 * is stored in profileScreenAnalyticsControllerV4, and the two setters write distinct fields.
 */
package com.lanrivo.v4.fragments;

import com.lanrivo.v4.analytics.MyAccountAnalytics;
import com.lanrivo.v4.repositories.ContentRepository;

public final class LegalFragmentV4MembersInjector {
  public static void injectContentRepository(LegalFragmentV4 instance,
      ContentRepository contentRepository) {
    instance.contentRepository = contentRepository;
  }

  public static void injectAnalytics(LegalFragmentV4 instance, MyAccountAnalytics analytics) {
    instance.profileScreenAnalyticsControllerV4 = analytics;
  }
}

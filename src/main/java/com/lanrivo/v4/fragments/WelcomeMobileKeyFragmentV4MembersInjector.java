/*
 * Supplies WelcomeMobileKeyFragmentV4 with content and member repositories, a
 * MobileEntrySendEmailAnalytics object and a MobileKeyApi service. Each dependency has its own
 * static setter that writes one field, so the order of calls is free.
 */
package com.lanrivo.v4.fragments;

import com.Ralmemex.hyt.repository.MemberRepository;
import com.lanrivo.v4.analytics.MobileEntrySendEmailAnalytics;
import com.lanrivo.v4.network.addons.MobileKeyApi;
import com.lanrivo.v4.repositories.ContentRepository;

public final class WelcomeMobileKeyFragmentV4MembersInjector {
  public static void injectContentRepository(WelcomeMobileKeyFragmentV4 instance,
      ContentRepository contentRepository) {
    instance.contentRepository = contentRepository;
  }

  public static void injectMemberRepository(WelcomeMobileKeyFragmentV4 instance,
      MemberRepository memberRepository) {
    instance.memberRepository = memberRepository;
  }

  /**
   * The analytics object is stored as mobileKeySettingSendMailAnalyticsControllerV4.
   */
  public static void injectAnalytics(WelcomeMobileKeyFragmentV4 instance,
      MobileEntrySendEmailAnalytics analytics) {
    instance.mobileKeySettingSendMailAnalyticsControllerV4 = analytics;
  }

  /**
   * The MobileKeyApi is stored in mobileKeysRetrofitService, whose name differs from the
   * parameter.
   */
  public static void injectNetworkService(WelcomeMobileKeyFragmentV4 instance,
      MobileKeyApi networkService) {
    instance.mobileKeysRetrofitService = networkService;
  }
}

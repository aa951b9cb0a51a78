/*
 * Static setters that equip a MobileKeyEnterPasscodeFragmentV4 with a member repository, passcode
 * analytics, a MobileKeyApi client and a ServiceFactory. Each call performs one unchecked field
 * assignment on the given fragment. The order of calls does not matter, but a field stays unset
 * until its setter has run.
 */
package com.lanrivo.v4.fragments;

import com.Ralmemex.hyt.repository.MemberRepository;
import com.Ralmemex.hyt.utils.ServiceFactory;
import com.lanrivo.v4.analytics.MkeyAuthorizationAnalytics;
import com.lanrivo.v4.network.addons.MobileKeyApi;

public final class MobileKeyEnterPasscodeFragmentV4Injector {
  /**
   * The MemberRepository is stored as passed, including null.
   */
  public static void injectMemberRepository(MobileKeyEnterPasscodeFragmentV4 instance,
      MemberRepository memberRepository) {
    instance.memberRepository = memberRepository;
  }

  public static void injectPasscodeAnalytics(MobileKeyEnterPasscodeFragmentV4 instance,
      MkeyAuthorizationAnalytics passcodeAnalytics) {
    // The MkeyAuthorizationAnalytics is stored in mkSettingPasscodeAnalyticsControllerV4.
    instance.mkSettingPasscodeAnalyticsControllerV4 = passcodeAnalytics;
  }

  /**
   * The MobileKeyApi is stored in mobileKeysRetrofitService.
   */
  public static void injectNetworkClient(MobileKeyEnterPasscodeFragmentV4 instance,
      MobileKeyApi networkClient) {
    instance.mobileKeysRetrofitService = networkClient;
  }

  /**
   * The ServiceFactory is stored in a field named appUtils.
   */
  public static void injectAppUtils(MobileKeyEnterPasscodeFragmentV4 instance,
      ServiceFactory appUtils) {
    instance.appUtils = appUtils;
  }
}

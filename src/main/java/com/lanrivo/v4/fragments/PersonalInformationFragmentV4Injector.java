/*
 * Static setters that fill the account repository, member repository and profile analytics fields
 * of a PersonalInformationFragmentV4. Each is one unchecked assignment, and they can be called in
 * any order.
 */
package com.lanrivo.v4.fragments;

import com.Ralmemex.hyt.repository.AccountRepository;
import com.Ralmemex.hyt.repository.MemberRepository;
import com.lanrivo.v4.analytics.PersonalProfileAnalytics;

public final class PersonalInformationFragmentV4Injector {
  public static void injectAccountRepository(PersonalInformationFragmentV4 instance,
      AccountRepository accountRepository) {
    instance.accountRepository = accountRepository;
  }

  public static void injectMemberRepository(PersonalInformationFragmentV4 instance,
      MemberRepository memberRepository) {
    instance.memberRepository = memberRepository;
  }

  /**
   * The PersonalProfileAnalytics goes into personalInformationAnalyticsController.
   */
  public static void injectProfileAnalytics(PersonalInformationFragmentV4 instance,
      PersonalProfileAnalytics profileAnalytics) {
    instance.personalInformationAnalyticsController = profileAnalytics;
  }
}

package com.lanrivo.v4.viewmodels;

import com.Ralmemex.hyt.repository.AccountRepository;
import com.Ralmemex.hyt.repository.MemberRepository;
import com.lanrivo.v4.analytics.PersonalProfileAnalytics;

import h.b.e_2;
import j.a.a_2;

/**
 * Builds PersonalInformationViewModelV4 from a member repository, an account repository and
 * profile analytics, in that order.
 */
public final class PersonalInformationViewModelFactory implements e_2<PersonalInformationViewModelV4> {
  private final a_2<MemberRepository> memberRepositoryProvider;

  private final a_2<AccountRepository> accountRepositoryProvider;

  private final a_2<PersonalProfileAnalytics> analyticsProvider;

  /**
   * Unlike HomeFragmentViewModelFactory, MemberRepository goes to the constructor here, so it is
   * present from construction with no later injection step.
   */
  public PersonalInformationViewModelFactory(a_2<MemberRepository> memberRepositoryProvider,
      a_2<AccountRepository> accountRepositoryProvider,
      a_2<PersonalProfileAnalytics> analyticsProvider) {
    this.memberRepositoryProvider = memberRepositoryProvider;
    this.accountRepositoryProvider = accountRepositoryProvider;
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public PersonalInformationViewModelV4 get() {
    // Reads all three providers on every call.
    return newInstance(memberRepositoryProvider.get(), accountRepositoryProvider.get(), analyticsProvider.get());
  }

  public static PersonalInformationViewModelFactory create(
      a_2<MemberRepository> memberRepositoryProvider,
      a_2<AccountRepository> accountRepositoryProvider,
      a_2<PersonalProfileAnalytics> analyticsProvider) {
    return new PersonalInformationViewModelFactory(memberRepositoryProvider, accountRepositoryProvider, analyticsProvider);
  }

  public static PersonalInformationViewModelV4 newInstance(MemberRepository memberRepository,
      AccountRepository accountRepository, PersonalProfileAnalytics analytics) {
    return new PersonalInformationViewModelV4(memberRepository, accountRepository, analytics);
  }
}

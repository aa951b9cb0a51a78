/*
 * Builds a PersonalInformationViewModelV4 for Dagger from providers for the member repository, the
 * account repository and profile analytics. get() resolves all three on each call and passes them
 * to newInstance, which calls the view model constructor in that same order.
 */
package com.lanrivo.v4.viewmodels;

import com.Ralmemex.hyt.repository.AccountRepository;
import com.Ralmemex.hyt.repository.MemberRepository;
import com.lanrivo.v4.analytics.PersonalProfileAnalytics;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class PersonalInformationViewModelFactory implements Factory<PersonalInformationViewModelV4> {
  private final Provider<MemberRepository> memberRepositoryProvider;

  private final Provider<AccountRepository> accountRepositoryProvider;

  private final Provider<PersonalProfileAnalytics> analyticsProvider;

  public PersonalInformationViewModelFactory(Provider<MemberRepository> memberRepositoryProvider,
      Provider<AccountRepository> accountRepositoryProvider,
      Provider<PersonalProfileAnalytics> analyticsProvider) {
    this.memberRepositoryProvider = memberRepositoryProvider;
    this.accountRepositoryProvider = accountRepositoryProvider;
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public PersonalInformationViewModelV4 get() {
    // Returns a fresh view model per call; whether the repositories behind it are shared is up to
    // the providers, not this factory.
    return newInstance(memberRepositoryProvider.get(), accountRepositoryProvider.get(), analyticsProvider.get());
  }

  /**
   * Same effect as the constructor.
   */
  public static PersonalInformationViewModelFactory create(
      Provider<MemberRepository> memberRepositoryProvider,
      Provider<AccountRepository> accountRepositoryProvider,
      Provider<PersonalProfileAnalytics> analyticsProvider) {
    return new PersonalInformationViewModelFactory(memberRepositoryProvider, accountRepositoryProvider, analyticsProvider);
  }

  /**
   * Lets code build the view model from ready objects without any providers.
   */
  public static PersonalInformationViewModelV4 newInstance(MemberRepository memberRepository,
      AccountRepository accountRepository, PersonalProfileAnalytics analytics) {
    return new PersonalInformationViewModelV4(memberRepository, accountRepository, analytics);
  }
}

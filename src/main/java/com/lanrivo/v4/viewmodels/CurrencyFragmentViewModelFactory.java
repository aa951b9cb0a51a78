/*
 * Builds a CurrencyFragmentViewModelV4 for Dagger from a currency repository provider and a member
 * repository provider. get() resolves both on each call and passes them to newInstance, which
 * calls the view model constructor with the currency repository first.
 */
package com.lanrivo.v4.viewmodels;

import com.Ralmemex.hyt.repository.CurrencyRepository;
import com.Ralmemex.hyt.repository.MemberRepository;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class CurrencyFragmentViewModelFactory implements Factory<CurrencyFragmentViewModelV4> {
  private final Provider<CurrencyRepository> currencyRepositoryProvider;

  private final Provider<MemberRepository> memberRepositoryProvider;

  public CurrencyFragmentViewModelFactory(Provider<CurrencyRepository> currencyRepositoryProvider,
      Provider<MemberRepository> memberRepositoryProvider) {
    this.currencyRepositoryProvider = currencyRepositoryProvider;
    this.memberRepositoryProvider = memberRepositoryProvider;
  }

  @Override
  public CurrencyFragmentViewModelV4 get() {
    // Returns a new view model per call; the providers decide whether the repositories are shared.
    return newInstance(currencyRepositoryProvider.get(), memberRepositoryProvider.get());
  }

  public static CurrencyFragmentViewModelFactory create(
      Provider<CurrencyRepository> currencyRepositoryProvider,
      Provider<MemberRepository> memberRepositoryProvider) {
    return new CurrencyFragmentViewModelFactory(currencyRepositoryProvider, memberRepositoryProvider);
  }

  /**
   * Public so the view model can be built from ready repositories without providers.
   */
  public static CurrencyFragmentViewModelV4 newInstance(CurrencyRepository currencyRepository,
      MemberRepository memberRepository) {
    return new CurrencyFragmentViewModelV4(currencyRepository, memberRepository);
  }
}

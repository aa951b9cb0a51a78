package com.lanrivo.v4.viewmodels;

import com.Ralmemex.hyt.repository.CurrencyRepository;
import com.Ralmemex.hyt.repository.MemberRepository;

import h.b.e_2;
import j.a.a_2;

/**
 * Builds CurrencyFragmentViewModelV4 from a CurrencyRepository and a MemberRepository, both passed
 * to the constructor.
 */
public final class CurrencyFragmentViewModelFactory implements e_2<CurrencyFragmentViewModelV4> {
  private final a_2<CurrencyRepository> currencyRepositoryProvider;

  private final a_2<MemberRepository> memberRepositoryProvider;

  public CurrencyFragmentViewModelFactory(a_2<CurrencyRepository> currencyRepositoryProvider,
      a_2<MemberRepository> memberRepositoryProvider) {
    this.currencyRepositoryProvider = currencyRepositoryProvider;
    this.memberRepositoryProvider = memberRepositoryProvider;
  }

  @Override
  public CurrencyFragmentViewModelV4 get() {
    // Each get() reads both providers again and returns a new view model; any sharing of
    // repositories depends on how the providers are scoped.
    return newInstance(currencyRepositoryProvider.get(), memberRepositoryProvider.get());
  }

  public static CurrencyFragmentViewModelFactory create(
      a_2<CurrencyRepository> currencyRepositoryProvider,
      a_2<MemberRepository> memberRepositoryProvider) {
    return new CurrencyFragmentViewModelFactory(currencyRepositoryProvider, memberRepositoryProvider);
  }

  public static CurrencyFragmentViewModelV4 newInstance(CurrencyRepository currencyRepository,
      MemberRepository memberRepository) {
    return new CurrencyFragmentViewModelV4(currencyRepository, memberRepository);
  }
}

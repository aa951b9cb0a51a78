/*
 * Dagger factory that builds an AALinkViewModelV4 from a CreditCardApi and an AccountRepository.
 * Each get() call asks both providers for a value, credit card API first, and passes the two to a
 * new view model. Nothing is cached, so separate calls return separate view models.
 */
package com.lanrivo.v4.viewmodels;

import com.Ralmemex.hyt.repository.AccountRepository;
import com.lanrivo.v4.network.addons.CreditCardApi;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class AALinkViewModelV4Factory implements Factory<AALinkViewModelV4> {
  /**
   * Supplies the CreditCardApi, the view model's first constructor argument.
   */
  private final Provider<CreditCardApi> networkServiceProvider;

  private final Provider<AccountRepository> accountRepositoryProvider;

  public AALinkViewModelV4Factory(Provider<CreditCardApi> networkServiceProvider,
      Provider<AccountRepository> accountRepositoryProvider) {
    this.networkServiceProvider = networkServiceProvider;
    this.accountRepositoryProvider = accountRepositoryProvider;
  }

  public static AALinkViewModelV4Factory create(Provider<CreditCardApi> networkServiceProvider,
      Provider<AccountRepository> accountRepositoryProvider) {
    return new AALinkViewModelV4Factory(networkServiceProvider, accountRepositoryProvider);
  }

  /**
   * Builds the view model straight from ready dependencies without touching the providers. get()
   * delegates here, so both paths construct it the same way.
   */
  public static AALinkViewModelV4 newInstance(CreditCardApi networkService,
      AccountRepository accountRepository) {
    return new AALinkViewModelV4(networkService, accountRepository);
  }

  @Override
  public AALinkViewModelV4 get() {
    return newInstance(networkServiceProvider.get(), accountRepositoryProvider.get());
  }
}

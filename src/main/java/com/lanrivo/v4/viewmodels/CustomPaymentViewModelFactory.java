/*
 * Assembles a CustomPaymentViewModelV4 from a Context, a currency repository and an exchange-rate
 * repository. The three providers are stored at construction. get() resolves them and forwards the
 * results to newInstance, which passes them to the view model constructor in the same order.
 * create is a static shortcut for the constructor.
 */
package com.lanrivo.v4.viewmodels;

import android.content.Context;

import com.Ralmemex.hyt.repository.CurrencyRepository;
import com.Ralmemex.hyt.repository.ExchangeRateRepository;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class CustomPaymentViewModelFactory implements Factory<CustomPaymentViewModelV4> {
  private final Provider<Context> contextProvider;

  private final Provider<CurrencyRepository> currencyRepositoryProvider;

  private final Provider<ExchangeRateRepository> exchangeRateRepositoryProvider;

  public CustomPaymentViewModelFactory(Provider<Context> contextProvider,
      Provider<CurrencyRepository> currencyRepositoryProvider,
      Provider<ExchangeRateRepository> exchangeRateRepositoryProvider) {
    this.contextProvider = contextProvider;
    this.currencyRepositoryProvider = currencyRepositoryProvider;
    this.exchangeRateRepositoryProvider = exchangeRateRepositoryProvider;
  }

  @Override
  public CustomPaymentViewModelV4 get() {
    // Java evaluates arguments left to right, so the context is resolved first and the
    // exchange-rate provider last. If one provider throws, those after it are not called and no
    // view model is made.
    return newInstance(contextProvider.get(), currencyRepositoryProvider.get(), exchangeRateRepositoryProvider.get());
  }

  public static CustomPaymentViewModelFactory create(Provider<Context> contextProvider,
      Provider<CurrencyRepository> currencyRepositoryProvider,
      Provider<ExchangeRateRepository> exchangeRateRepositoryProvider) {
    return new CustomPaymentViewModelFactory(contextProvider, currencyRepositoryProvider, exchangeRateRepositoryProvider);
  }

  /**
   * Lets a caller that already holds the three dependencies build the view model without going
   * through providers.
   */
  public static CustomPaymentViewModelV4 newInstance(Context context,
      CurrencyRepository currencyRepository, ExchangeRateRepository exchangeRateRepository) {
    return new CustomPaymentViewModelV4(context, currencyRepository, exchangeRateRepository);
  }
}

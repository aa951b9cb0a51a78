/*
 * Dagger factory that produces a MapPriceViewModel from a currency repository and an exchange rate
 * repository. get() reads both providers, currency first, and passes the values through
 * newInstance into the constructor. Nothing is held between calls, so every call returns a new
 * view model.
 */
package com.lanrivo.v4.viewmodels;

import com.Ralmemex.hyt.repository.CurrencyRepository;
import com.Ralmemex.hyt.repository.ExchangeRateRepository;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class CurrencyExchangeViewModelFactory implements Factory<MapPriceViewModel> {
  private final Provider<CurrencyRepository> currencyRepositoryProvider;

  private final Provider<ExchangeRateRepository> exchangeRateRepositoryProvider;

  public CurrencyExchangeViewModelFactory(Provider<CurrencyRepository> currencyRepositoryProvider,
      Provider<ExchangeRateRepository> exchangeRateRepositoryProvider) {
    this.currencyRepositoryProvider = currencyRepositoryProvider;
    this.exchangeRateRepositoryProvider = exchangeRateRepositoryProvider;
  }

  public static CurrencyExchangeViewModelFactory create(
      Provider<CurrencyRepository> currencyRepositoryProvider,
      Provider<ExchangeRateRepository> exchangeRateRepositoryProvider) {
    return new CurrencyExchangeViewModelFactory(currencyRepositoryProvider, exchangeRateRepositoryProvider);
  }

  /**
   * Static builder for callers that already hold both repositories. The argument order matches the
   * MapPriceViewModel constructor: currency, then exchange rate.
   */
  public static MapPriceViewModel newInstance(CurrencyRepository currencyRepository,
      ExchangeRateRepository exchangeRateRepository) {
    return new MapPriceViewModel(currencyRepository, exchangeRateRepository);
  }

  @Override
  public MapPriceViewModel get() {
    return newInstance(currencyRepositoryProvider.get(), exchangeRateRepositoryProvider.get());
  }
}

/*
 * Dagger Factory for ExchangeRateRepository, built from a CurrencyRepository, a CurrencyService
 * and a CurrencyErrorHandler. create only stores the providers. Each get reads all three and
 * passes them to newInstance, which calls the constructor, so every call builds a new repository.
 */
package com.Ralmemex.hyt.repository;

import com.lanrivo.v4.network.addons.CurrencyService;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class ExchangeRateRepositoryFactory
        implements Factory<ExchangeRateRepository> {
  private final Provider<CurrencyRepository> currencyRepositoryProvider;

  private final Provider<CurrencyService> dataProvider;

  /**
   * Supplies the CurrencyErrorHandler, which the constructor takes as its third argument.
   */
  private final Provider<CurrencyErrorHandler> repositoryProvider;

  public ExchangeRateRepositoryFactory(
      Provider<CurrencyRepository> currencyRepositoryProvider,
      Provider<CurrencyService> dataProvider,
      Provider<CurrencyErrorHandler> repositoryProvider) {
    this.currencyRepositoryProvider = currencyRepositoryProvider;
    this.dataProvider = dataProvider;
    this.repositoryProvider = repositoryProvider;
  }

  public static ExchangeRateRepositoryFactory create(
      Provider<CurrencyRepository> currencyRepositoryProvider,
      Provider<CurrencyService> dataProvider,
      Provider<CurrencyErrorHandler> repositoryProvider) {
    return new ExchangeRateRepositoryFactory(currencyRepositoryProvider,
        dataProvider, repositoryProvider);
  }

  public static ExchangeRateRepository newInstance(
      CurrencyRepository currencyRepository, CurrencyService data,
      CurrencyErrorHandler repository) {
    return new ExchangeRateRepository(currencyRepository, data, repository);
  }

  @Override
  public ExchangeRateRepository get() {
    // Arguments go in the constructor's order: currency repository, then service, then error
    // handler.
    return newInstance(currencyRepositoryProvider.get(), dataProvider.get(),
        repositoryProvider.get());
  }
}

/*
 * Dagger Factory for CurrencyRepository, built from activity access, a currency service and a
 * collator provider. create only stores the three providers. Each get asks every provider for a
 * value and hands them to newInstance, which calls the constructor, so every call yields a new
 * repository.
 */
package com.Ralmemex.hyt.repository;

import com.Ralmemex.hyt.utils.ActivityAccess;
import com.Ralmemex.hyt.utils.CollatorProvider;
import com.lanrivo.v4.network.addons.CurrencyService;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class CurrencyRepositoryFactory
        implements Factory<CurrencyRepository> {
  private final Provider<ActivityAccess> storageProvider;

  private final Provider<CurrencyService> dataProvider;

  private final Provider<CollatorProvider> helperProvider;

  public CurrencyRepositoryFactory(Provider<ActivityAccess> storageProvider,
      Provider<CurrencyService> dataProvider, Provider<CollatorProvider> helperProvider) {
    this.storageProvider = storageProvider;
    this.dataProvider = dataProvider;
    this.helperProvider = helperProvider;
  }

  public static CurrencyRepositoryFactory create(
      Provider<ActivityAccess> storageProvider, Provider<CurrencyService> dataProvider,
      Provider<CollatorProvider> helperProvider) {
    return new CurrencyRepositoryFactory(storageProvider, dataProvider,
        helperProvider);
  }

  public static CurrencyRepository newInstance(ActivityAccess storage,
      CurrencyService data, CollatorProvider helper) {
    return new CurrencyRepository(storage, data, helper);
  }

  /**
   * Providers are asked in the order storage, data, helper, which is the constructor's parameter
   * order; a new dependency must go in the same position in the fields, create, newInstance and
   * here.
   */
  @Override
  public CurrencyRepository get() {
    return newInstance(storageProvider.get(), dataProvider.get(),
        helperProvider.get());
  }
}

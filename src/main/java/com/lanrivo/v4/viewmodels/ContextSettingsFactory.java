/*
 * Creates a BrandPortfolioViewModel from a Context and then sets its SettingsRepository through
 * SettingsRepositoryInjector, so construction and repository injection are two separate steps.
 */
package com.lanrivo.v4.viewmodels;

import android.content.Context;

import com.lanrivo.v4.repositories.SettingsRepository;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class ContextSettingsFactory implements Factory<BrandPortfolioViewModel> {
  private final Provider<Context> contextProvider;

  private final Provider<SettingsRepository> settingsRepositoryProvider;

  public ContextSettingsFactory(
      Provider<Context> contextProvider, Provider<SettingsRepository> settingsRepositoryProvider) {
    this.contextProvider = contextProvider;
    this.settingsRepositoryProvider = settingsRepositoryProvider;
  }

  @Override
  public BrandPortfolioViewModel get() {
    // The repository is set only after the constructor returns, so the constructor cannot use it;
    // code that calls newInstance alone must inject the repository itself.
    BrandPortfolioViewModel instance = newInstance(contextProvider.get());
    SettingsRepositoryInjector.injectRepository(instance, settingsRepositoryProvider.get());
    return instance;
  }

  public static ContextSettingsFactory create(
      Provider<Context> contextProvider, Provider<SettingsRepository> settingsRepositoryProvider) {
    return new ContextSettingsFactory(contextProvider, settingsRepositoryProvider);
  }

  public static BrandPortfolioViewModel newInstance(Context context) {
    return new BrandPortfolioViewModel(context);
  }
}

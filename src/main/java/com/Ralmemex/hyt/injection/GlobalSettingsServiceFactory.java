package com.Ralmemex.hyt.injection;

import com.lanrivo.v4.network.addons.GlobalSettingsService;
import dagger.android.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import retrofit2.Retrofit;

/**
 * Supplies GlobalSettingsService by delegating to AppModule with the injected Retrofit.
 */
public final class GlobalSettingsServiceFactory implements Factory<GlobalSettingsService> {
  private final AppModule module;

  private final Provider<Retrofit> retrofitProvider;

  public GlobalSettingsServiceFactory(AppModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public GlobalSettingsService get() {
    return provideService(module, retrofitProvider.get());
  }

  public static GlobalSettingsServiceFactory create(AppModule module, Provider<Retrofit> retrofitProvider) {
    return new GlobalSettingsServiceFactory(module, retrofitProvider);
  }

  /**
   * A null from provideGlobalSettingsService fails here at injection time.
   */
  public static GlobalSettingsService provideService(AppModule instance, Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(instance.provideGlobalSettingsService(retrofit));
  }
}

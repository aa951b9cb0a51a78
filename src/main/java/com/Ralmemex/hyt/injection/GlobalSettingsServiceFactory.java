/*
 * Turns a Retrofit from its provider into a GlobalSettingsService through NetworkModule. get()
 * delegates to the static provideService, so the same step can run without a provider.
 */
package com.Ralmemex.hyt.injection;

import com.lanrivo.v4.network.addons.GlobalSettingsService;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import retrofit2.Retrofit;

/**
 * Supplies GlobalSettingsService by delegating to NetworkModule with the injected Retrofit.
 */
public final class GlobalSettingsServiceFactory implements Factory<GlobalSettingsService> {
  private final NetworkModule module;

  private final Provider<Retrofit> retrofitProvider;

  public GlobalSettingsServiceFactory(NetworkModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  /**
   * Consults the Retrofit provider on every call, so each call makes a fresh module call with
   * whatever Retrofit that provider yields.
   */
  @Override
  public GlobalSettingsService get() {
    return provideService(module, retrofitProvider.get());
  }

  public static GlobalSettingsServiceFactory create(NetworkModule module, Provider<Retrofit> retrofitProvider) {
    return new GlobalSettingsServiceFactory(module, retrofitProvider);
  }

  /**
   * A null service from the module becomes a NullPointerException here instead of reaching the
   * caller.
   */
  public static GlobalSettingsService provideService(NetworkModule instance, Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(instance.provideGlobalSettingsService(retrofit));
  }
}

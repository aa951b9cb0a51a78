/*
 * Converts a Retrofit into a FavoriteHotelsService through
 * NetworkModule.provideFavoriteHotelsService. get() fetches the Retrofit and calls the static
 * provideService.
 */
package com.Ralmemex.hyt.injection;

import com.lanrivo.v4.network.addons.FavoriteHotelsService;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import retrofit2.Retrofit;

/**
 * Supplies FavoriteHotelsService by delegating to NetworkModule with whatever Retrofit the provider
 * yields.
 */
public final class LegacyServiceFactory implements Factory<FavoriteHotelsService> {
  private final NetworkModule module;

  private final Provider<Retrofit> retrofitProvider;

  public LegacyServiceFactory(NetworkModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  /**
   * Fetches the Retrofit again and asks the module for the service again on every call, keeping no
   * instance here.
   */
  @Override
  public FavoriteHotelsService get() {
    return provideService(module, retrofitProvider.get());
  }

  public static LegacyServiceFactory create(NetworkModule module, Provider<Retrofit> retrofitProvider) {
    return new LegacyServiceFactory(module, retrofitProvider);
  }

  /**
   * Throws NullPointerException if the module returns null.
   */
  public static FavoriteHotelsService provideService(NetworkModule instance, Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(instance.provideFavoriteHotelsService(retrofit));
  }
}

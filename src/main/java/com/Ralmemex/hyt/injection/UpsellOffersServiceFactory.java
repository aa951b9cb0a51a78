/*
 * Turns the Retrofit from its provider into an UpsellOffersService through NetworkModule. get()
 * calls the static provideService, which enforces a non-null result.
 */
package com.Ralmemex.hyt.injection;

import com.lanrivo.v4.network.addons.UpsellOffersService;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import retrofit2.Retrofit;

/**
 * Supplies UpsellOffersService by delegating to NetworkModule with the injected Retrofit.
 */
public final class UpsellOffersServiceFactory implements Factory<UpsellOffersService> {
  private final NetworkModule module;

  private final Provider<Retrofit> retrofitProvider;

  public UpsellOffersServiceFactory(NetworkModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  /**
   * Fetches the Retrofit on every call and asks the module again rather than keeping a service
   * instance.
   */
  @Override
  public UpsellOffersService get() {
    return provideService(module, retrofitProvider.get());
  }

  public static UpsellOffersServiceFactory create(NetworkModule module, Provider<Retrofit> retrofitProvider) {
    return new UpsellOffersServiceFactory(module, retrofitProvider);
  }

  /**
   * A null service from the module surfaces as a NullPointerException here instead of being
   * returned.
   */
  public static UpsellOffersService provideService(NetworkModule instance, Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(instance.provideUpsellOffersService(retrofit));
  }
}

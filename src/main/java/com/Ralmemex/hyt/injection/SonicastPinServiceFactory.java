/*
 * Turns the Retrofit from its provider into the pin service through a NetworkModule method. get()
 * delegates to the static provideService.
 */
package com.Ralmemex.hyt.injection;

import com.lanrivo.v4.network.addons.SonicastPinService;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import retrofit2.Retrofit;

/**
 * Supplies SonicastPinService by delegating to NetworkModule with the injected Retrofit.
 */
public final class SonicastPinServiceFactory implements Factory<SonicastPinService> {
  private final NetworkModule module;

  private final Provider<Retrofit> retrofitProvider;

  public SonicastPinServiceFactory(NetworkModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  /**
   * Fetches the Retrofit again on every call and asks the module again, with nothing cached.
   */
  @Override
  public SonicastPinService get() {
    return provideService(module, retrofitProvider.get());
  }

  public static SonicastPinServiceFactory create(NetworkModule module, Provider<Retrofit> retrofitProvider) {
    return new SonicastPinServiceFactory(module, retrofitProvider);
  }

  /**
   * Throws NullPointerException when the module method returns null.
   */
  public static SonicastPinService provideService(NetworkModule instance, Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(instance.provideSonicastPinService(retrofit));
  }
}

/*
 * Turns the Retrofit from its provider into a ReservationService through NetworkModule. get()
 * calls the static provideService, which can also be used directly.
 */
package com.Ralmemex.hyt.injection;

import com.lanrivo.v4.network.addons.ReservationService;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import retrofit2.Retrofit;

/**
 * Supplies ReservationService by delegating to NetworkModule with the injected Retrofit.
 */
public final class ReservationServiceFactory implements Factory<ReservationService> {
  private final NetworkModule module;

  private final Provider<Retrofit> retrofitProvider;

  public ReservationServiceFactory(NetworkModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  /**
   * Fetches the Retrofit again on every call and repeats the module call, with no caching here.
   */
  @Override
  public ReservationService get() {
    return provideService(module, retrofitProvider.get());
  }

  public static ReservationServiceFactory create(NetworkModule module, Provider<Retrofit> retrofitProvider) {
    return new ReservationServiceFactory(module, retrofitProvider);
  }

  /**
   * Throws NullPointerException if the module method yields null.
   */
  public static ReservationService provideService(NetworkModule instance, Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(instance.provideReservationService(retrofit));
  }
}

package com.Ralmemex.hyt.injection;

import com.lanrivo.v4.network.addons.ReservationService;
import dagger.android.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import retrofit2.Retrofit;

/**
 * Supplies ReservationService by delegating to AppModule with the injected Retrofit.
 */
public final class ReservationServiceFactory implements Factory<ReservationService> {
  private final AppModule module;

  private final Provider<Retrofit> retrofitProvider;

  public ReservationServiceFactory(AppModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public ReservationService get() {
    return provideService(module, retrofitProvider.get());
  }

  public static ReservationServiceFactory create(AppModule module, Provider<Retrofit> retrofitProvider) {
    return new ReservationServiceFactory(module, retrofitProvider);
  }

  /**
   * A null from provideReservationService throws here instead of reaching callers.
   */
  public static ReservationService provideService(AppModule instance, Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(instance.provideReservationService(retrofit));
  }
}

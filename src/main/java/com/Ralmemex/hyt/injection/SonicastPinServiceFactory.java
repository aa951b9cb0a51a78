package com.Ralmemex.hyt.injection;

import com.lanrivo.v4.network.addons.SonicastPinService;
import dagger.android.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import retrofit2.Retrofit;

/**
 * Supplies SonicastPinService by delegating to AppModule with the injected Retrofit.
 */
public final class SonicastPinServiceFactory implements Factory<SonicastPinService> {
  private final AppModule module;

  private final Provider<Retrofit> retrofitProvider;

  public SonicastPinServiceFactory(AppModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public SonicastPinService get() {
    return provideService(module, retrofitProvider.get());
  }

  public static SonicastPinServiceFactory create(AppModule module, Provider<Retrofit> retrofitProvider) {
    return new SonicastPinServiceFactory(module, retrofitProvider);
  }

  /**
   * A null from provideSonicastPinService fails here at injection time.
   */
  public static SonicastPinService provideService(AppModule instance, Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(instance.provideSonicastPinService(retrofit));
  }
}

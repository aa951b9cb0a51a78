/*
 * Supplies an AddOnsBookingService to the dependency graph by handing a Retrofit from the injected
 * provider to NetworkModule.provideAddOnsBookingService. The create method wraps the constructor.
 * Each get call resolves the Retrofit afresh, so any reuse of that Retrofit depends on how its
 * provider is scoped.
 */
package com.Ralmemex.hyt.injection;

import com.lanrivo.v4.network.addons.AddOnsBookingService;
import retrofit2.Retrofit;

/**
 * Builds AddOnsBookingService from NetworkModule, using the Retrofit supplied by the held provider.
 */
public final class AddOnsBookingServiceFactory implements dagger.internal.Factory<AddOnsBookingService> {
  private final NetworkModule module;

  private final javax.inject.Provider<Retrofit> retrofit;

  public AddOnsBookingServiceFactory(NetworkModule module, javax.inject.Provider<Retrofit> retrofit) {
    this.module = module;
    this.retrofit = retrofit;
  }

  @Override
  public AddOnsBookingService get() {
    // Nothing is cached here, so each call invokes the module again.
    return provideAddOnsBookingService(module, retrofit.get());
  }

  public static AddOnsBookingServiceFactory create(NetworkModule module, javax.inject.Provider<Retrofit> retrofit) {
    return new AddOnsBookingServiceFactory(module, retrofit);
  }

  public static AddOnsBookingService provideAddOnsBookingService(NetworkModule instance, Retrofit retrofit) {
    AddOnsBookingService service = instance.provideAddOnsBookingService(retrofit);
    // Throws if the module returned null, so callers never receive a null service.
    dagger.internal.Preconditions.checkNotNullFromProvides(service);
    return service;
  }
}

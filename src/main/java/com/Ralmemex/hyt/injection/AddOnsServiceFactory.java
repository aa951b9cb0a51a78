/*
 * Wires AddOnsService into the dependency graph. The get method pulls a Retrofit from the held
 * provider and passes it to NetworkModule.provideAddOnsService, with no caching, so each call
 * yields whatever the module builds at that moment.
 */
package com.Ralmemex.hyt.injection;

import com.lanrivo.v4.network.addons.AddOnsService;
import retrofit2.Retrofit;

/**
 * Builds AddOnsService from NetworkModule, using the Retrofit supplied by the held provider.
 */
public final class AddOnsServiceFactory implements dagger.internal.Factory<AddOnsService> {
  private final NetworkModule module;

  private final javax.inject.Provider<Retrofit> retrofit;

  public AddOnsServiceFactory(NetworkModule module, javax.inject.Provider<Retrofit> retrofit) {
    this.module = module;
    this.retrofit = retrofit;
  }

  @Override
  public AddOnsService get() {
    return provideAddOnsService(module, retrofit.get());
  }

  public static AddOnsServiceFactory create(NetworkModule module, javax.inject.Provider<Retrofit> retrofit) {
    return new AddOnsServiceFactory(module, retrofit);
  }

  /**
   * Static, so a component can call the module directly without a factory instance. A null from
   * the module fails the not-null check instead of being returned.
   */
  public static AddOnsService provideAddOnsService(NetworkModule instance, Retrofit retrofit) {
    AddOnsService service = instance.provideAddOnsService(retrofit);
    dagger.internal.Preconditions.checkNotNullFromProvides(service);
    return service;
  }
}

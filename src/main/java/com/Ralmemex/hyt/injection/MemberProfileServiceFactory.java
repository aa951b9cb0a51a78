/*
 * Feeds MemberProfileService into the dependency graph through
 * NetworkModule.provideMemberProfileService, taking its Retrofit from the held provider. The
 * create method merely wraps the constructor, and get repeats the module call each time rather
 * than caching a result.
 */
package com.Ralmemex.hyt.injection;

import com.lanrivo.v4.network.addons.MemberProfileService;
import retrofit2.Retrofit;

/**
 * Builds MemberProfileService from NetworkModule, using the Retrofit supplied by the held provider.
 */
public final class MemberProfileServiceFactory implements dagger.internal.Factory<MemberProfileService> {
  private final NetworkModule module;

  private final javax.inject.Provider<Retrofit> retrofit;

  public MemberProfileServiceFactory(NetworkModule module, javax.inject.Provider<Retrofit> retrofit) {
    this.module = module;
    this.retrofit = retrofit;
  }

  @Override
  public MemberProfileService get() {
    return provideMemberProfileService(module, retrofit.get());
  }

  public static MemberProfileServiceFactory create(NetworkModule module, javax.inject.Provider<Retrofit> retrofit) {
    return new MemberProfileServiceFactory(module, retrofit);
  }

  public static MemberProfileService provideMemberProfileService(NetworkModule instance, Retrofit retrofit) {
    MemberProfileService service = instance.provideMemberProfileService(retrofit);
    // A null from the module raises an exception here, so consumers can rely on receiving a
    // non-null service.
    dagger.internal.Preconditions.checkNotNullFromProvides(service);
    return service;
  }
}

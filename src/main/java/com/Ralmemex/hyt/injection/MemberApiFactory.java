/*
 * Provides MemberApi to the dependency graph. The get method resolves a Retrofit from the held
 * provider and delegates to NetworkModule.provideMemberApi, repeating both steps on every call
 * because nothing is cached.
 */
package com.Ralmemex.hyt.injection;

import com.lanrivo.v4.network.addons.MemberApi;
import retrofit2.Retrofit;

/**
 * Builds MemberApi from NetworkModule, using the Retrofit supplied by the held provider.
 */
public final class MemberApiFactory implements dagger.internal.Factory<MemberApi> {
  private final NetworkModule module;

  private final javax.inject.Provider<Retrofit> retrofit;

  public MemberApiFactory(NetworkModule module, javax.inject.Provider<Retrofit> retrofit) {
    this.module = module;
    this.retrofit = retrofit;
  }

  @Override
  public MemberApi get() {
    return provideMemberApi(module, retrofit.get());
  }

  public static MemberApiFactory create(NetworkModule module, javax.inject.Provider<Retrofit> retrofit) {
    return new MemberApiFactory(module, retrofit);
  }

  /**
   * Static entry point usable without a factory instance; a null result from the module fails the
   * not-null check instead of being injected.
   */
  public static MemberApi provideMemberApi(NetworkModule instance, Retrofit retrofit) {
    MemberApi api = instance.provideMemberApi(retrofit);
    dagger.internal.Preconditions.checkNotNullFromProvides(api);
    return api;
  }
}

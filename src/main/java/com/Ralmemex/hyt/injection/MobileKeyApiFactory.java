/*
 * Yields MobileKeyApi by passing the Retrofit from the held provider to
 * NetworkModule.provideMobileKeyApi. The factory holds no result, so each get call asks both the
 * provider and the module again.
 */
package com.Ralmemex.hyt.injection;

import com.lanrivo.v4.network.addons.MobileKeyApi;
import retrofit2.Retrofit;

/**
 * Builds MobileKeyApi from NetworkModule, using the Retrofit supplied by the held provider.
 */
public final class MobileKeyApiFactory implements dagger.internal.Factory<MobileKeyApi> {
  private final NetworkModule module;

  private final javax.inject.Provider<Retrofit> retrofit;

  public MobileKeyApiFactory(NetworkModule module, javax.inject.Provider<Retrofit> retrofit) {
    this.module = module;
    this.retrofit = retrofit;
  }

  @Override
  public MobileKeyApi get() {
    return provideMobileKeyApi(module, retrofit.get());
  }

  public static MobileKeyApiFactory create(NetworkModule module, javax.inject.Provider<Retrofit> retrofit) {
    return new MobileKeyApiFactory(module, retrofit);
  }

  /**
   * Callable statically with an explicit module and Retrofit; the not-null check turns a null from
   * the module into an exception.
   */
  public static MobileKeyApi provideMobileKeyApi(NetworkModule instance, Retrofit retrofit) {
    MobileKeyApi api = instance.provideMobileKeyApi(retrofit);
    dagger.internal.Preconditions.checkNotNullFromProvides(api);
    return api;
  }
}

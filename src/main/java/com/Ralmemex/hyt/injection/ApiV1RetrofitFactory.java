/*
 * Produces a Retrofit by passing an OkHttpClient and a Gson, each resolved from its own provider,
 * to NetworkModule.provideRetrofit. The create method builds the factory, and get rebuilds the
 * Retrofit on every call.
 */
package com.Ralmemex.hyt.injection;

import com.google.gson.Gson;
import retrofit2.Retrofit;

public final class ApiV1RetrofitFactory implements dagger.internal.Factory<Retrofit> {
  private final NetworkModule module;

  private final javax.inject.Provider<okhttp3.OkHttpClient> okHttpClientProvider;

  /**
   * Which of the several Gson configurations arrives here is decided by whoever binds this
   * provider, not by this class.
   */
  private final javax.inject.Provider<Gson> gsonProvider;

  public ApiV1RetrofitFactory(NetworkModule module, javax.inject.Provider<okhttp3.OkHttpClient> okHttpClientProvider,
      javax.inject.Provider<Gson> gsonProvider) {
    this.module = module;
    this.okHttpClientProvider = okHttpClientProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public Retrofit get() {
    // The client provider is resolved before the Gson provider.
    return provideRetrofit(module, okHttpClientProvider.get(), gsonProvider.get());
  }

  public static ApiV1RetrofitFactory create(NetworkModule module,
      javax.inject.Provider<okhttp3.OkHttpClient> okHttpClientProvider, javax.inject.Provider<Gson> gsonProvider) {
    return new ApiV1RetrofitFactory(module, okHttpClientProvider, gsonProvider);
  }

  public static Retrofit provideRetrofit(NetworkModule instance, okhttp3.OkHttpClient okHttpClient, Gson gson) {
    Retrofit retrofit = instance.provideRetrofit(okHttpClient, gson);
    dagger.internal.Preconditions.checkNotNullFromProvides(retrofit);
    return retrofit;
  }
}

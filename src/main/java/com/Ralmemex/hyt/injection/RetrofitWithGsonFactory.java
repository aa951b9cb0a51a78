/*
 * Builds a Retrofit by giving an OkHttpClient and a Gson to a NetworkModule method other than the
 * one GsonRetrofitFactory uses. get() pulls both inputs from their providers and passes them to
 * the static provideRetrofit.
 */
package com.Ralmemex.hyt.injection;

import com.google.gson.Gson;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

public final class RetrofitWithGsonFactory implements Factory<Retrofit> {
  private final NetworkModule module;

  private final Provider<OkHttpClient> okHttpClientProvider;

  private final Provider<Gson> gsonProvider;

  public RetrofitWithGsonFactory(NetworkModule module, Provider<OkHttpClient> okHttpClientProvider,
      Provider<Gson> gsonProvider) {
    this.module = module;
    this.okHttpClientProvider = okHttpClientProvider;
    this.gsonProvider = gsonProvider;
  }

  /**
   * Requests the client and then the Gson on every call and builds again through the module.
   */
  @Override
  public Retrofit get() {
    return provideRetrofit(module, okHttpClientProvider.get(), gsonProvider.get());
  }

  public static RetrofitWithGsonFactory create(NetworkModule module,
      Provider<OkHttpClient> okHttpClientProvider, Provider<Gson> gsonProvider) {
    return new RetrofitWithGsonFactory(module, okHttpClientProvider, gsonProvider);
  }

  /**
   * Rejects a null Retrofit from the module by throwing NullPointerException, so the bindings that
   * depend on it never see null.
   */
  public static Retrofit provideRetrofit(NetworkModule instance, OkHttpClient okHttp, Gson gson) {
    return Preconditions.checkNotNullFromProvides(instance.provideSonifiRetrofit(okHttp, gson));
  }
}

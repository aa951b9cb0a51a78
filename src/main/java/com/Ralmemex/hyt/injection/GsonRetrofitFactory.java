/*
 * Builds a Retrofit by handing an OkHttpClient and a Gson to NetworkModule.provideRetrofitV1.
 * get() pulls both from their providers and calls the static provideRetrofit, which refuses a null
 * result.
 */
package com.Ralmemex.hyt.injection;

import com.google.gson.Gson;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

public final class GsonRetrofitFactory implements Factory<Retrofit> {
  private final NetworkModule module;

  private final Provider<OkHttpClient> okHttpClientProvider;

  private final Provider<Gson> gsonProvider;

  public GsonRetrofitFactory(NetworkModule module, Provider<OkHttpClient> okHttpClientProvider,
      Provider<Gson> gsonProvider) {
    this.module = module;
    this.okHttpClientProvider = okHttpClientProvider;
    this.gsonProvider = gsonProvider;
  }

  /**
   * Requests the client and then the Gson on every call; this class caches nothing.
   */
  @Override
  public Retrofit get() {
    return provideRetrofit(module, okHttpClientProvider.get(), gsonProvider.get());
  }

  public static GsonRetrofitFactory create(NetworkModule module,
      Provider<OkHttpClient> okHttpClientProvider, Provider<Gson> gsonProvider) {
    return new GsonRetrofitFactory(module, okHttpClientProvider, gsonProvider);
  }

  /**
   * Takes the same inputs as RetrofitWithGsonFactory.provideRetrofit but calls a different module
   * method, so choosing between the two decides which module code builds the Retrofit; a null
   * result throws NullPointerException.
   */
  public static Retrofit provideRetrofit(NetworkModule instance, OkHttpClient okHttp, Gson gson) {
    return Preconditions.checkNotNullFromProvides(instance.provideRetrofitV1(okHttp, gson));
  }
}

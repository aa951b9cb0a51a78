/*
 * Builds a Retrofit from an OkHttpClient, a Gson and a LoggingInterceptor through
 * NetworkModule.provideCreditCardTokenRetrofit. get() fetches the three inputs from their
 * providers and defers to the static provideRetrofit, which enforces a non-null result.
 */
package com.Ralmemex.hyt.injection;

import com.google.gson.Gson;
import com.lanrivo.v4.network.logging.LoggingInterceptor;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

public final class CreditCardTokenRetrofitFactory implements Factory<Retrofit> {
  private final NetworkModule module;

  private final Provider<OkHttpClient> okHttpClientProvider;

  private final Provider<Gson> gsonProvider;

  /**
   * Supplies the LoggingInterceptor that is handed to the module alongside the client; the module
   * method decides how it is attached.
   */
  private final Provider<LoggingInterceptor> loggingProvider;

  public CreditCardTokenRetrofitFactory(NetworkModule module, Provider<OkHttpClient> okHttpClientProvider,
      Provider<Gson> gsonProvider, Provider<LoggingInterceptor> loggingProvider) {
    this.module = module;
    this.okHttpClientProvider = okHttpClientProvider;
    this.gsonProvider = gsonProvider;
    this.loggingProvider = loggingProvider;
  }

  /**
   * Each call fetches the client, the Gson and the interceptor again, in that order, and builds
   * through the module again.
   */
  @Override
  public Retrofit get() {
    return provideRetrofit(module, okHttpClientProvider.get(), gsonProvider.get(), loggingProvider.get());
  }

  public static CreditCardTokenRetrofitFactory create(NetworkModule module, Provider<OkHttpClient> okHttpClientProvider,
      Provider<Gson> gsonProvider, Provider<LoggingInterceptor> loggingProvider) {
    return new CreditCardTokenRetrofitFactory(module, okHttpClientProvider, gsonProvider, loggingProvider);
  }

  /**
   * Throws NullPointerException if the module method returns null.
   */
  public static Retrofit provideRetrofit(NetworkModule instance, OkHttpClient okHttp,
      Gson gson, LoggingInterceptor loggingInterceptor) {
    return Preconditions.checkNotNullFromProvides(instance.provideCreditCardTokenRetrofit(okHttp, gson, loggingInterceptor));
  }
}

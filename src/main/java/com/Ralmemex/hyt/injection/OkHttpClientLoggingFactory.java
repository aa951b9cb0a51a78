/*
 * Builds an OkHttpClient from an HttpLoggingInterceptor, a trust manager and a
 * DeviceLoggingInterceptor through a NetworkModule client method. get() collects the three values
 * from their providers and passes them to the static provideOkHttpClient, which rejects a null
 * client. Unlike CertificatePinnedClientFactory, it takes no base OkHttpClient as input.
 */
package com.Ralmemex.hyt.injection;

import com.Ralmemex.hyt.tls.SonifiTrustManager;
import com.lanrivo.v4.network.interceptors.DeviceLoggingInterceptor;
import okhttp3.logging.HttpLoggingInterceptor;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import okhttp3.OkHttpClient;

public final class OkHttpClientLoggingFactory implements Factory<OkHttpClient> {
  private final NetworkModule module;

  /**
   * Supplies the HttpLoggingInterceptor, which is the first module argument.
   */
  private final Provider<HttpLoggingInterceptor> interceptorProvider;

  /**
   * Supplies the trust manager, which is passed as the second module argument.
   */
  private final Provider<SonifiTrustManager> networkServiceProvider;

  /**
   * Supplies the DeviceLoggingInterceptor, which provideOkHttpClient receives as its
   * networkInterceptor parameter.
   */
  private final Provider<DeviceLoggingInterceptor> dispatcherProvider;

  public OkHttpClientLoggingFactory(NetworkModule module,
      Provider<HttpLoggingInterceptor> interceptorProvider,
      Provider<SonifiTrustManager> networkServiceProvider,
      Provider<DeviceLoggingInterceptor> dispatcherProvider) {
    this.module = module;
    this.interceptorProvider = interceptorProvider;
    this.networkServiceProvider = networkServiceProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  /**
   * Queries the providers in argument order on every call; no client is kept in this class.
   */
  @Override
  public OkHttpClient get() {
    return provideOkHttpClient(module, interceptorProvider.get(), networkServiceProvider.get(), dispatcherProvider.get());
  }

  public static OkHttpClientLoggingFactory create(NetworkModule module,
      Provider<HttpLoggingInterceptor> interceptorProvider,
      Provider<SonifiTrustManager> networkServiceProvider,
      Provider<DeviceLoggingInterceptor> dispatcherProvider) {
    return new OkHttpClientLoggingFactory(module, interceptorProvider, networkServiceProvider, dispatcherProvider);
  }

  /**
   * Turns a null return from the module method into a NullPointerException.
   */
  public static OkHttpClient provideOkHttpClient(NetworkModule instance,
      HttpLoggingInterceptor interceptor,
      SonifiTrustManager sonifiTrustManager, DeviceLoggingInterceptor networkInterceptor) {
    return Preconditions.checkNotNullFromProvides(instance.provideSonifiOkHttpClient(interceptor, sonifiTrustManager, networkInterceptor));
  }
}

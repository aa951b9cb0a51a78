/*
 * Builds an OkHttpClient by passing a base client, a RequestSigningInterceptor and a
 * CertificateChainTrustManager to NetworkModule.provideCertificatePinnedClient. get() pulls all
 * three from their providers on every call and hands them to the static provideOkHttpClient. That
 * method can also be called directly with ready values, and it rejects a null result.
 */
package com.Ralmemex.hyt.injection;

import com.Ralmemex.hyt.tls.CertificateChainTrustManager;
import com.lanrivo.v4.network.interceptors.RequestSigningInterceptor;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import okhttp3.OkHttpClient;

public final class CertificatePinnedClientFactory implements Factory<OkHttpClient> {
  private final NetworkModule module;

  private final Provider<OkHttpClient> okHttpClientProvider;

  /**
   * Supplies the RequestSigningInterceptor, which is the third argument and is named
   * headerInterceptor in provideOkHttpClient.
   */
  private final Provider<RequestSigningInterceptor> networkServiceProvider;

  /**
   * Supplies the CertificateChainTrustManager, which is the last argument to the module method.
   */
  private final Provider<CertificateChainTrustManager> interceptorProvider;

  public CertificatePinnedClientFactory(NetworkModule module, Provider<OkHttpClient> okHttpClientProvider,
      Provider<RequestSigningInterceptor> networkServiceProvider,
      Provider<CertificateChainTrustManager> interceptorProvider) {
    this.module = module;
    this.okHttpClientProvider = okHttpClientProvider;
    this.networkServiceProvider = networkServiceProvider;
    this.interceptorProvider = interceptorProvider;
  }

  /**
   * Each call asks all three providers again, left to right, and invokes the module method again;
   * nothing is cached here.
   */
  @Override
  public OkHttpClient get() {
    return provideOkHttpClient(module, okHttpClientProvider.get(), networkServiceProvider.get(), interceptorProvider.get());
  }

  public static CertificatePinnedClientFactory create(NetworkModule module,
      Provider<OkHttpClient> okHttpClientProvider,
      Provider<RequestSigningInterceptor> networkServiceProvider,
      Provider<CertificateChainTrustManager> interceptorProvider) {
    return new CertificatePinnedClientFactory(module, okHttpClientProvider, networkServiceProvider, interceptorProvider);
  }

  /**
   * checkNotNullFromProvides throws NullPointerException if the module method returns null, so a
   * caller never receives a null client.
   */
  public static OkHttpClient provideOkHttpClient(NetworkModule instance, OkHttpClient okHttp,
      RequestSigningInterceptor headerInterceptor,
      CertificateChainTrustManager certificateChainTrustManager) {
    return Preconditions.checkNotNullFromProvides(instance.provideCertificatePinnedClient(okHttp, headerInterceptor, certificateChainTrustManager));
  }
}

/*
 * Sits between the logging interceptor factory and the Retrofit factories: the client built here
 * is the type their okHttpClientProvider hands out. get() pulls one value from each of four
 * providers and passes them to the module, so each client build also resolves the trust manager
 * and headers interceptor in that same call.
 */
package com.Ralmemex.hyt.injection;

import com.Ralmemex.hyt.tls.HyattTrustManager;
import com.lanrivo.v4.network.interceptors.DefaultHeadersInterceptor;
import okhttp3.logging.HttpLoggingInterceptor;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import okhttp3.OkHttpClient;

/**
 * Dagger factory building the OkHttpClient through NetworkModule.provideImageLoaderClient from four
 * injected collaborators.
 */
public final class OkHttpClientProvider implements Factory<OkHttpClient> {
    private final NetworkModule module;

    /**
     * Supplies the same interceptor type LoggingInterceptorProvider produces; it is passed first
     * to the module.
     */
    private final javax.inject.Provider<HttpLoggingInterceptor> loggingInterceptorProvider;

    /**
     * Supplies the okhttp3.Cache instance passed through unchanged to the module method.
     */
    private final javax.inject.Provider<okhttp3.Cache> cacheProvider;

    /**
     * Supplies the trust manager, the third module argument.
     */
    private final javax.inject.Provider<HyattTrustManager> authInterceptorProvider;

    /**
     * Supplies the DefaultHeadersInterceptor, the fourth and last module argument.
     */
    private final javax.inject.Provider<DefaultHeadersInterceptor> networkConfigProvider;

    /**
     * Each parameter has a distinct Provider type, so passing them in the wrong order fails to
     * compile rather than mixing up collaborators.
     */
    public OkHttpClientProvider(
            NetworkModule module,
            javax.inject.Provider<HttpLoggingInterceptor> loggingInterceptorProvider,
            javax.inject.Provider<okhttp3.Cache> cacheProvider,
            javax.inject.Provider<HyattTrustManager> authInterceptorProvider,
            javax.inject.Provider<DefaultHeadersInterceptor> networkConfigProvider) {
        this.module = module;
        this.loggingInterceptorProvider = loggingInterceptorProvider;
        this.cacheProvider = cacheProvider;
        this.authInterceptorProvider = authInterceptorProvider;
        this.networkConfigProvider = networkConfigProvider;
    }

    public static OkHttpClientProvider create(
            NetworkModule module,
            javax.inject.Provider<HttpLoggingInterceptor> loggingInterceptorProvider,
            javax.inject.Provider<okhttp3.Cache> cacheProvider,
            javax.inject.Provider<HyattTrustManager> authInterceptorProvider,
            javax.inject.Provider<DefaultHeadersInterceptor> networkConfigProvider) {
        return
                new OkHttpClientProvider(module, loggingInterceptorProvider, cacheProvider, authInterceptorProvider, networkConfigProvider);
    }

    /**
     * Argument order must match the module method exactly: logging interceptor, okhttp3.Cache, trust
     * manager, headers interceptor. A null client from the module throws a NullPointerException
     * here instead of being injected.
     */
    public static OkHttpClient provideOkHttpClient(
            NetworkModule instance,
            HttpLoggingInterceptor loggingInterceptor,
            okhttp3.Cache cache,
            HyattTrustManager authInterceptor,
            DefaultHeadersInterceptor networkConfig) {
        return Preconditions.checkNotNullFromProvides(instance.provideImageLoaderClient(loggingInterceptor, cache,
                authInterceptor, networkConfig));
    }

    @Override
    public OkHttpClient get() {
        // Java evaluates arguments left to right, so the providers are asked in argument order:
        // the logging interceptor first, then the cache, trust manager and headers interceptor.
        // Nothing is cached between calls.
        return provideOkHttpClient(
                module,
                loggingInterceptorProvider.get(),
                cacheProvider.get(),
                authInterceptorProvider.get(),
                networkConfigProvider.get());
    }
}

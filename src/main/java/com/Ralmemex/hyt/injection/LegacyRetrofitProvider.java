/*
 * Three classes here produce Retrofit from the same OkHttpClient and Gson inputs and differ only
 * in the module method they call. The component's wiring therefore decides which one a service
 * factory receives.
 */
package com.Ralmemex.hyt.injection;

import com.google.gson.Gson;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

/**
 * Dagger factory building a Retrofit through NetworkModule.provideSvcRetrofit from the client and Gson
 * providers.
 */
public final class LegacyRetrofitProvider implements Factory<Retrofit> {
    private final NetworkModule module;

    private final javax.inject.Provider<OkHttpClient> okHttpClientProvider;

    private final javax.inject.Provider<Gson> gsonProvider;

    public LegacyRetrofitProvider(
            NetworkModule module,
            javax.inject.Provider<OkHttpClient> okHttpClientProvider,
            javax.inject.Provider<Gson> gsonProvider) {
        this.module = module;
        this.okHttpClientProvider = okHttpClientProvider;
        this.gsonProvider = gsonProvider;
    }

    public static LegacyRetrofitProvider create(
            NetworkModule module,
            javax.inject.Provider<OkHttpClient> okHttpClientProvider,
            javax.inject.Provider<Gson> gsonProvider) {
        return new LegacyRetrofitProvider(module, okHttpClientProvider, gsonProvider);
    }

    /**
     * Parameter order follows the module method, client first and Gson second; a null Retrofit
     * ends in a NullPointerException.
     */
    public static Retrofit provideLegacyRetrofit(NetworkModule instance, OkHttpClient okHttpClient, Gson gson) {
        return Preconditions.checkNotNullFromProvides(instance.provideSvcRetrofit(okHttpClient, gson));
    }

    @Override
    public Retrofit get() {
        // Both providers are asked on every get(), client before Gson, and a new module call is
        // made each time, so any reuse of objects has to come from those providers or the module.
        return provideLegacyRetrofit(module, okHttpClientProvider.get(), gsonProvider.get());
    }
}

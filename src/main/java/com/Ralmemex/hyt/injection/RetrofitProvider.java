/*
 * This class carries the plain Retrofit name, but LegacyRetrofitProvider and
 * SecureRetrofitProvider take the same inputs and call other module methods. The component's
 * wiring, not the class name, decides which Retrofit a service receives.
 */
package com.Ralmemex.hyt.injection;

import com.google.gson.Gson;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

/**
 * Dagger factory building a Retrofit through NetworkModule.provideMobileShieldRetrofit from the client
 * and Gson providers.
 */
public final class RetrofitProvider implements Factory<Retrofit> {
    private final NetworkModule module;

    private final javax.inject.Provider<OkHttpClient> okHttpClientProvider;

    private final javax.inject.Provider<Gson> gsonProvider;

    public RetrofitProvider(NetworkModule module, javax.inject.Provider<OkHttpClient> okHttpClientProvider,
                            javax.inject.Provider<Gson> gsonProvider) {
        this.module = module;
        this.okHttpClientProvider = okHttpClientProvider;
        this.gsonProvider = gsonProvider;
    }

    public static RetrofitProvider create(NetworkModule module,
                                          javax.inject.Provider<OkHttpClient> okHttpClientProvider,
                                          javax.inject.Provider<Gson> gsonProvider) {
        return new RetrofitProvider(module, okHttpClientProvider, gsonProvider);
    }

    /**
     * Client first, Gson second, matching the module method; a null Retrofit fails with a
     * NullPointerException instead of being injected.
     */
    public static Retrofit provideRetrofit(NetworkModule instance, OkHttpClient okHttpClient, Gson gson) {
        return Preconditions.checkNotNullFromProvides(instance.provideMobileShieldRetrofit(okHttpClient, gson));
    }

    @Override
    public Retrofit get() {
        // The client provider is asked before the Gson provider on every call, and nothing is
        // stored here between calls.
        return provideRetrofit(module, okHttpClientProvider.get(), gsonProvider.get());
    }
}

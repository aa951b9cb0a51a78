/*
 * Third of the Retrofit factories here: it takes the same OkHttpClient and Gson inputs as
 * RetrofitProvider and LegacyRetrofitProvider but routes them through its own module method. Which
 * of the three a consumer gets is decided by the component's wiring.
 */
package com.Ralmemex.hyt.injection;

import com.google.gson.Gson;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

/**
 * Dagger factory building a Retrofit through NetworkModule.provideRetrofitV2 from the client and Gson
 * providers.
 */
public final class SecureRetrofitProvider implements Factory<Retrofit> {
    private final NetworkModule module;

    private final javax.inject.Provider<OkHttpClient> okHttpClientProvider;

    private final javax.inject.Provider<Gson> gsonProvider;

    public SecureRetrofitProvider(
            NetworkModule module,
            javax.inject.Provider<OkHttpClient> okHttpClientProvider,
            javax.inject.Provider<Gson> gsonProvider) {
        this.module = module;
        this.okHttpClientProvider = okHttpClientProvider;
        this.gsonProvider = gsonProvider;
    }

    public static SecureRetrofitProvider create(
            NetworkModule module,
            javax.inject.Provider<OkHttpClient> okHttpClientProvider,
            javax.inject.Provider<Gson> gsonProvider) {
        return new SecureRetrofitProvider(module, okHttpClientProvider, gsonProvider);
    }

    /**
     * Arguments follow the module method's order, client then Gson; a null Retrofit throws a
     * NullPointerException.
     */
    public static Retrofit provideSecureRetrofit(NetworkModule instance, OkHttpClient okHttpClient, Gson gson) {
        return Preconditions.checkNotNullFromProvides(instance.provideRetrofitV2(okHttpClient, gson));
    }

    @Override
    public Retrofit get() {
        // Both inputs are fetched on every call, client first, and a new module call is made each
        // time.
        return provideSecureRetrofit(module, okHttpClientProvider.get(), gsonProvider.get());
    }
}

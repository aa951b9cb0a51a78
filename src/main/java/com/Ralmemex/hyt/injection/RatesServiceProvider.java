/*
 * Yields a SessionService by passing a Retrofit to the same module method AccountServiceProvider
 * uses. The two classes otherwise do the same steps, so any difference between their results comes
 * from the Retrofit each is given.
 */
package com.Ralmemex.hyt.injection;

import com.lanrivo.v4.network.addons.SessionService;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import retrofit2.Retrofit;

/**
 * Dagger factory producing SessionService through NetworkModule.provideSessionService.
 */
public final class RatesServiceProvider implements Factory<SessionService> {
    private final NetworkModule module;

    private final javax.inject.Provider<Retrofit> retrofitProvider;

    public RatesServiceProvider(NetworkModule module, javax.inject.Provider<Retrofit> retrofitProvider) {
        this.module = module;
        this.retrofitProvider = retrofitProvider;
    }

    public static RatesServiceProvider create(NetworkModule module,
                                              javax.inject.Provider<Retrofit> retrofitProvider) {
        return new RatesServiceProvider(module, retrofitProvider);
    }

    /**
     * Static path for callers without a factory instance; a null service throws a
     * NullPointerException.
     */
    public static SessionService provideRatesService(NetworkModule instance, Retrofit retrofit) {
        return Preconditions.checkNotNullFromProvides(instance.provideSessionService(retrofit));
    }

    @Override
    public SessionService get() {
        // Resolves Retrofit anew on each call; no instance is cached here.
        return provideRatesService(module, retrofitProvider.get());
    }
}

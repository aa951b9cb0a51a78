package com.Ralmemex.hyt.injection;

import com.lanrivo.v4.network.addons.SessionService;
import dagger.android.Factory;
import dagger.internal.Preconditions;
import retrofit2.Retrofit;

/**
 * Dagger factory producing SessionService through AppModule.provideSessionService.
 */
public final class RatesServiceProvider implements Factory<SessionService> {
    private final AppModule module;

    private final javax.inject.Provider<Retrofit> retrofitProvider;

    public RatesServiceProvider(AppModule module, javax.inject.Provider<Retrofit> retrofitProvider) {
        this.module = module;
        this.retrofitProvider = retrofitProvider;
    }

    public static RatesServiceProvider create(AppModule module,
                                              javax.inject.Provider<Retrofit> retrofitProvider) {
        return new RatesServiceProvider(module, retrofitProvider);
    }

    /**
     * Uses provideSessionService, unlike AccountServiceProvider, which builds the same type with
     * provideAlternateSessionService. Null throws a NullPointerException.
     */
    public static SessionService provideRatesService(AppModule instance, Retrofit retrofit) {
        return Preconditions.checkNotNullFromProvides(instance.provideSessionService(retrofit));
    }

    /**
     * Resolves Retrofit and rebuilds the service on every call.
     */
    @Override
    public SessionService get() {
        return provideRatesService(module, retrofitProvider.get());
    }
}

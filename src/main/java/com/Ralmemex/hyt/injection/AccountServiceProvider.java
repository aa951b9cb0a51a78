package com.Ralmemex.hyt.injection;

import com.lanrivo.v4.network.addons.SessionService;
import dagger.android.Factory;
import dagger.internal.Preconditions;
import retrofit2.Retrofit;

/**
 * Dagger factory producing a second SessionService binding via
 * AppModule.provideAlternateSessionService.
 */
public final class AccountServiceProvider implements Factory<SessionService> {
    private final AppModule module;

    private final javax.inject.Provider<Retrofit> retrofitProvider;

    public AccountServiceProvider(AppModule module, javax.inject.Provider<Retrofit> retrofitProvider) {
        this.module = module;
        this.retrofitProvider = retrofitProvider;
    }

    public static AccountServiceProvider create(AppModule module,
                                                javax.inject.Provider<Retrofit> retrofitProvider) {
        return new AccountServiceProvider(module, retrofitProvider);
    }

    /**
     * Distinct from RatesServiceProvider only by the module method called. A null result throws a
     * NullPointerException.
     */
    public static SessionService provideAccountService(AppModule instance, Retrofit retrofit) {
        return Preconditions.checkNotNullFromProvides(instance.provideAlternateSessionService(retrofit));
    }

    /**
     * Resolves Retrofit and rebuilds the service per call.
     */
    @Override
    public SessionService get() {
        return provideAccountService(module, retrofitProvider.get());
    }
}

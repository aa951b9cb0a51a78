/*
 * Supplies a SessionService to Dagger. get() takes a Retrofit from its provider and hands it to
 * NetworkModule.provideSessionService, the same module method RatesServiceProvider calls, so both
 * factories build the service the same way.
 */
package com.Ralmemex.hyt.injection;

import com.lanrivo.v4.network.addons.SessionService;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import retrofit2.Retrofit;

/**
 * Dagger factory producing a second SessionService binding via
 * NetworkModule.provideAlternateSessionService.
 */
public final class AccountServiceProvider implements Factory<SessionService> {
    private final NetworkModule module;

    private final javax.inject.Provider<Retrofit> retrofitProvider;

    public AccountServiceProvider(NetworkModule module, javax.inject.Provider<Retrofit> retrofitProvider) {
        this.module = module;
        this.retrofitProvider = retrofitProvider;
    }

    public static AccountServiceProvider create(NetworkModule module,
                                                javax.inject.Provider<Retrofit> retrofitProvider) {
        return new AccountServiceProvider(module, retrofitProvider);
    }

    /**
     * Static entry point, so generated component code can call the module without a factory
     * instance; a null result throws instead of being injected.
     */
    public static SessionService provideAccountService(NetworkModule instance, Retrofit retrofit) {
        return Preconditions.checkNotNullFromProvides(instance.provideSessionService(retrofit));
    }

    @Override
    public SessionService get() {
        // Nothing is cached here: each get() asks retrofitProvider again and rebuilds the service.
        return provideAccountService(module, retrofitProvider.get());
    }
}

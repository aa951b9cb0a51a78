/*
 * Each get() pulls a Retrofit from retrofitProvider and passes it to the module. The static helper
 * gives component code the same step when it already has the module and a Retrofit, so both paths
 * yield the login service the same way.
 */
package com.Ralmemex.hyt.injection;

import com.lanrivo.v4.network.addons.LoginService;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import retrofit2.Retrofit;

/**
 * Dagger factory producing LoginService from Retrofit via NetworkModule.provideLoginService.
 */
public final class ReservationServiceProvider implements Factory<LoginService> {
    private final NetworkModule module;

    private final javax.inject.Provider<Retrofit> retrofitProvider;

    public ReservationServiceProvider(NetworkModule module,
                                      javax.inject.Provider<Retrofit> retrofitProvider) {
        this.module = module;
        this.retrofitProvider = retrofitProvider;
    }

    public static ReservationServiceProvider create(NetworkModule module,
                                                    javax.inject.Provider<Retrofit> retrofitProvider) {
        return new ReservationServiceProvider(module, retrofitProvider);
    }

    /**
     * A null service from the module throws a NullPointerException here rather than being
     * injected.
     */
    public static LoginService provideReservationService(NetworkModule instance, Retrofit retrofit) {
        return Preconditions.checkNotNullFromProvides(instance.provideLoginService(retrofit));
    }

    @Override
    public LoginService get() {
        // Retrofit is looked up again on each call.
        return provideReservationService(module, retrofitProvider.get());
    }
}

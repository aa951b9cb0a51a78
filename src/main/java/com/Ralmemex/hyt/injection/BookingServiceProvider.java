/*
 * Builds the data service this factory is typed for. get() pulls a Retrofit from retrofitProvider
 * and passes it to the matching NetworkModule method, and the static helper lets component code do
 * the same without an instance.
 */
package com.Ralmemex.hyt.injection;

import com.lanrivo.v4.network.addons.SonifiDataService;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import retrofit2.Retrofit;

/**
 * Dagger factory producing SonifiDataService from a Retrofit instance via NetworkModule.
 */
public final class BookingServiceProvider implements Factory<SonifiDataService> {
    private final NetworkModule module;

    private final javax.inject.Provider<Retrofit> retrofitProvider;

    public BookingServiceProvider(NetworkModule module, javax.inject.Provider<Retrofit> retrofitProvider) {
        this.module = module;
        this.retrofitProvider = retrofitProvider;
    }

    public static BookingServiceProvider create(NetworkModule module,
                                                javax.inject.Provider<Retrofit> retrofitProvider) {
        return new BookingServiceProvider(module, retrofitProvider);
    }

    /**
     * The service is only as configured as the Retrofit passed in; a null service fails fast with
     * a NullPointerException.
     */
    public static SonifiDataService provideBookingService(NetworkModule instance, Retrofit retrofit) {
        return Preconditions.checkNotNullFromProvides(instance.provideSonifiDataService(retrofit));
    }

    @Override
    public SonifiDataService get() {
        // Each get() does a fresh Retrofit lookup and module call; nothing is cached in this
        // class.
        return provideBookingService(module, retrofitProvider.get());
    }
}

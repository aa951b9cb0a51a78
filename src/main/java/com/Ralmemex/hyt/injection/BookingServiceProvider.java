package com.Ralmemex.hyt.injection;

import com.lanrivo.v4.network.addons.SonifiDataService;
import dagger.android.Factory;
import dagger.internal.Preconditions;
import retrofit2.Retrofit;

/**
 * Dagger factory producing SonifiDataService from a Retrofit instance via AppModule.
 */
public final class BookingServiceProvider implements Factory<SonifiDataService> {
    private final AppModule module;

    private final javax.inject.Provider<Retrofit> retrofitProvider;

    public BookingServiceProvider(AppModule module, javax.inject.Provider<Retrofit> retrofitProvider) {
        this.module = module;
        this.retrofitProvider = retrofitProvider;
    }

    public static BookingServiceProvider create(AppModule module,
                                                javax.inject.Provider<Retrofit> retrofitProvider) {
        return new BookingServiceProvider(module, retrofitProvider);
    }

    /**
     * Throws a NullPointerException if the module returns null, so consumers never receive a null
     * service.
     */
    public static SonifiDataService provideBookingService(AppModule instance, Retrofit retrofit) {
        return Preconditions.checkNotNullFromProvides(instance.provideSonifiDataService(retrofit));
    }

    /**
     * Resolves Retrofit on each call; the service is rebuilt every time because nothing is cached
     * here.
     */
    @Override
    public SonifiDataService get() {
        return provideBookingService(module, retrofitProvider.get());
    }
}

/*
 * get() fetches a Retrofit and hands it to the module's questions-service method; the static
 * helper exposes the same step to component code that already holds a module and a Retrofit.
 */
package com.Ralmemex.hyt.injection;

import com.lanrivo.v4.network.addons.CicoQuestionsService;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import retrofit2.Retrofit;

/**
 * Dagger factory producing CicoQuestionsService from Retrofit via NetworkModule.
 */
public final class ProfileServiceProvider implements Factory<CicoQuestionsService> {
    private final NetworkModule module;

    private final javax.inject.Provider<Retrofit> retrofitProvider;

    public ProfileServiceProvider(NetworkModule module, javax.inject.Provider<Retrofit> retrofitProvider) {
        this.module = module;
        this.retrofitProvider = retrofitProvider;
    }

    public static ProfileServiceProvider create(NetworkModule module,
                                                javax.inject.Provider<Retrofit> retrofitProvider) {
        return new ProfileServiceProvider(module, retrofitProvider);
    }

    /**
     * The service is only as configured as the Retrofit passed in; a null from the module fails
     * with a NullPointerException.
     */
    public static CicoQuestionsService provideProfileService(NetworkModule instance, Retrofit retrofit) {
        return Preconditions.checkNotNullFromProvides(instance.provideCicoQuestionsService(retrofit));
    }

    @Override
    public CicoQuestionsService get() {
        // Nothing is kept between calls; each get() resolves Retrofit and calls the module again.
        return provideProfileService(module, retrofitProvider.get());
    }
}

/*
 * Makes PilotFeaturesService available for injection. get() fetches Retrofit from retrofitProvider
 * and passes it to the module, while the static helper serves component code that already holds
 * both inputs.
 */
package com.Ralmemex.hyt.injection;

import com.lanrivo.v4.network.addons.PilotFeaturesService;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import retrofit2.Retrofit;

/**
 * Dagger factory producing PilotFeaturesService from Retrofit via NetworkModule.
 */
public final class StayServiceProvider implements Factory<PilotFeaturesService> {
    private final NetworkModule module;

    private final javax.inject.Provider<Retrofit> retrofitProvider;

    public StayServiceProvider(NetworkModule module, javax.inject.Provider<Retrofit> retrofitProvider) {
        this.module = module;
        this.retrofitProvider = retrofitProvider;
    }

    public static StayServiceProvider create(NetworkModule module,
                                             javax.inject.Provider<Retrofit> retrofitProvider) {
        return new StayServiceProvider(module, retrofitProvider);
    }

    /**
     * A null service from the module surfaces as a NullPointerException.
     */
    public static PilotFeaturesService provideStayService(NetworkModule instance, Retrofit retrofit) {
        return Preconditions.checkNotNullFromProvides(instance.providePilotFeaturesService(retrofit));
    }

    @Override
    public PilotFeaturesService get() {
        // No instance is cached; each call repeats the Retrofit lookup and module call.
        return provideStayService(module, retrofitProvider.get());
    }
}

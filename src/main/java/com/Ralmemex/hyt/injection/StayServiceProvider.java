package com.Ralmemex.hyt.injection;

import com.lanrivo.v4.network.addons.PilotFeaturesService;
import dagger.android.Factory;
import dagger.internal.Preconditions;
import retrofit2.Retrofit;

/**
 * Dagger factory producing PilotFeaturesService from Retrofit via AppModule.
 */
public final class StayServiceProvider implements Factory<PilotFeaturesService> {
    private final AppModule module;

    private final javax.inject.Provider<Retrofit> retrofitProvider;

    public StayServiceProvider(AppModule module, javax.inject.Provider<Retrofit> retrofitProvider) {
        this.module = module;
        this.retrofitProvider = retrofitProvider;
    }

    public static StayServiceProvider create(AppModule module,
                                             javax.inject.Provider<Retrofit> retrofitProvider) {
        return new StayServiceProvider(module, retrofitProvider);
    }

    /**
     * A null service from the module throws a NullPointerException here rather than reaching
     * consumers.
     */
    public static PilotFeaturesService provideStayService(AppModule instance, Retrofit retrofit) {
        return Preconditions.checkNotNullFromProvides(instance.providePilotFeaturesService(retrofit));
    }

    /**
     * Resolves Retrofit and rebuilds the service on each call.
     */
    @Override
    public PilotFeaturesService get() {
        return provideStayService(module, retrofitProvider.get());
    }
}

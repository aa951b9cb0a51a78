/*
 * Dagger factory that supplies an AwardService. Each call to get asks the Retrofit provider for a
 * Retrofit and passes it, with the module, to the static provideCardService. There the module's
 * provideAwardService builds the service.
 */
package com.Ralmemex.hyt.injection;

import com.lanrivo.v4.network.addons.AwardService;
import retrofit2.Retrofit;

public final class CardServiceFactory implements dagger.internal.Factory<AwardService> {
	private final NetworkModule module;
	private final javax.inject.Provider<Retrofit> retrofitProvider;

	public CardServiceFactory(NetworkModule module, javax.inject.Provider<Retrofit> retrofitProvider) {
		this.module = module;
		this.retrofitProvider = retrofitProvider;
	}

	@Override
	public AwardService get() {
		return provideCardService(module, retrofitProvider.get());
	}

	public static CardServiceFactory create(NetworkModule module, javax.inject.Provider<Retrofit> retrofitProvider) {
		return new CardServiceFactory(module, retrofitProvider);
	}

	/**
	 * The result comes from NetworkModule.provideServiceE, whatever the method name suggests.
	 */
	public static AwardService provideCardService(NetworkModule instance, Retrofit retrofit) {
		AwardService service = instance.provideAwardService(retrofit);
		// A null from the module makes checkNotNullFromProvides throw, so get never returns null.
		dagger.internal.Preconditions.checkNotNullFromProvides(service);
		return service;
	}
}

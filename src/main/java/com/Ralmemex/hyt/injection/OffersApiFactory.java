/*
 * Dagger factory that supplies an OffersApi. Each call to get asks the Retrofit provider for a
 * Retrofit and passes it, with the module, to the static provideBookingService. That method
 * obtains the api from the module's provideOffersApi.
 */
package com.Ralmemex.hyt.injection;

import com.lanrivo.v4.network.addons.OffersApi;
import retrofit2.Retrofit;

public final class OffersApiFactory implements dagger.internal.Factory<OffersApi> {
	private final NetworkModule module;
	private final javax.inject.Provider<Retrofit> retrofitProvider;

	public OffersApiFactory(NetworkModule module, javax.inject.Provider<Retrofit> retrofitProvider) {
		this.module = module;
		this.retrofitProvider = retrofitProvider;
	}

	@Override
	public OffersApi get() {
		return provideBookingService(module, retrofitProvider.get());
	}

	public static OffersApiFactory create(NetworkModule module, javax.inject.Provider<Retrofit> retrofitProvider) {
		return new OffersApiFactory(module, retrofitProvider);
	}

	/**
	 * The result comes from NetworkModule.provideServiceS, whatever the method name suggests.
	 */
	public static OffersApi provideBookingService(NetworkModule instance, Retrofit retrofit) {
		OffersApi api = instance.provideOffersApi(retrofit);
		// checkNotNullFromProvides throws if the module returns null, so get never returns null.
		dagger.internal.Preconditions.checkNotNullFromProvides(api);
		return api;
	}
}

/*
 * Dagger factory that supplies a BrandContentService. Each call to get asks the Retrofit provider
 * for a Retrofit and hands it, with the module, to the static provideHotelService. That method
 * lets the module build the service from the Retrofit.
 */
package com.Ralmemex.hyt.injection;

import com.lanrivo.v4.network.addons.BrandContentService;
import retrofit2.Retrofit;

public final class BrandContentServiceFactory implements dagger.internal.Factory<BrandContentService> {
	private final NetworkModule module;
	private final javax.inject.Provider<Retrofit> retrofitProvider;

	public BrandContentServiceFactory(NetworkModule module, javax.inject.Provider<Retrofit> retrofitProvider) {
		this.module = module;
		this.retrofitProvider = retrofitProvider;
	}

	@Override
	public BrandContentService get() {
		return provideHotelService(module, retrofitProvider.get());
	}

	public static BrandContentServiceFactory create(NetworkModule module, javax.inject.Provider<Retrofit> retrofitProvider) {
		return new BrandContentServiceFactory(module, retrofitProvider);
	}

	/**
	 * The result comes from NetworkModule.provideServiceF, whatever the method name suggests.
	 */
	public static BrandContentService provideHotelService(NetworkModule instance, Retrofit retrofit) {
		BrandContentService service = instance.provideBrandContentService(retrofit);
		// checkNotNullFromProvides throws when the module returns null, so the returned service is
		// never null.
		dagger.internal.Preconditions.checkNotNullFromProvides(service);
		return service;
	}
}

package com.Ralmemex.hyt.injection;

import com.lanrivo.v4.network.addons.BrandContentService;
import retrofit2.Retrofit;

/**
 * Supplies BrandContentService from the injected Retrofit provider.
 */
public final class BrandContentServiceFactory implements dagger.internal.Factory<BrandContentService> {
	private final AppModule module;
	private final javax.inject.Provider<Retrofit> retrofitProvider;

	public BrandContentServiceFactory(AppModule module, javax.inject.Provider<Retrofit> retrofitProvider) {
		this.module = module;
		this.retrofitProvider = retrofitProvider;
	}

	/**
	 * The Retrofit provider is read on each call.
	 */
	@Override
	public BrandContentService get() {
		return provideHotelService(module, retrofitProvider.get());
	}

	public static BrandContentServiceFactory create(AppModule module, javax.inject.Provider<Retrofit> retrofitProvider) {
		return new BrandContentServiceFactory(module, retrofitProvider);
	}

	/**
	 * The result comes from AppModule.provideServiceF, whatever the method name suggests.
	 */
	public static BrandContentService provideHotelService(AppModule instance, Retrofit retrofit) {
		BrandContentService service = instance.provideServiceF(retrofit);
		dagger.internal.Preconditions.checkNotNullFromProvides(service);
		return service;
	}
}

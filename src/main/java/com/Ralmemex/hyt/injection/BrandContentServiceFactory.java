package com.Ralmemex.hyt.injection;

import com.lanrivo.v4.network.addons.BrandContentService;
import retrofit2.Retrofit;

/**
 * Supplies BrandContentService from the injected Retrofit provider.
 */
public final class BrandContentServiceFactory implements h.b.e_2<BrandContentService> {
	private final AppModule module;
	private final j.a.a_2<Retrofit> retrofitProvider;

	public BrandContentServiceFactory(AppModule module, j.a.a_2<Retrofit> retrofitProvider) {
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

	public static BrandContentServiceFactory create(AppModule module, j.a.a_2<Retrofit> retrofitProvider) {
		return new BrandContentServiceFactory(module, retrofitProvider);
	}

	/**
	 * The result comes from AppModule.provideServiceF, whatever the method name suggests.
	 */
	public static BrandContentService provideHotelService(AppModule instance, Retrofit retrofit) {
		BrandContentService service = instance.provideServiceF(retrofit);
		h.b.i_2.e(service);
		return service;
	}
}

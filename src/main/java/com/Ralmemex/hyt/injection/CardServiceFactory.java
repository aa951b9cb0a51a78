package com.Ralmemex.hyt.injection;

import com.lanrivo.v4.network.addons.AwardService;
import retrofit2.Retrofit;

/**
 * Supplies AwardService from the injected Retrofit provider.
 */
public final class CardServiceFactory implements h.b.e_2<AwardService> {
	private final AppModule module;
	private final j.a.a_2<Retrofit> retrofitProvider;

	public CardServiceFactory(AppModule module, j.a.a_2<Retrofit> retrofitProvider) {
		this.module = module;
		this.retrofitProvider = retrofitProvider;
	}

	/**
	 * The Retrofit provider is read on each call.
	 */
	@Override
	public AwardService get() {
		return provideCardService(module, retrofitProvider.get());
	}

	public static CardServiceFactory create(AppModule module, j.a.a_2<Retrofit> retrofitProvider) {
		return new CardServiceFactory(module, retrofitProvider);
	}

	/**
	 * The result comes from AppModule.provideServiceE, whatever the method name suggests.
	 */
	public static AwardService provideCardService(AppModule instance, Retrofit retrofit) {
		AwardService service = instance.provideServiceE(retrofit);
		h.b.i_2.e(service);
		return service;
	}
}

package com.Ralmemex.hyt.injection;

import com.lanrivo.v4.network.addons.OffersApi;
import retrofit2.Retrofit;

/**
 * Supplies OffersApi from the injected Retrofit provider.
 */
public final class OffersApiFactory implements h.b.e_2<OffersApi> {
	private final AppModule module;
	private final j.a.a_2<Retrofit> retrofitProvider;

	public OffersApiFactory(AppModule module, j.a.a_2<Retrofit> retrofitProvider) {
		this.module = module;
		this.retrofitProvider = retrofitProvider;
	}

	/**
	 * The Retrofit provider is read on each call.
	 */
	@Override
	public OffersApi get() {
		return provideBookingService(module, retrofitProvider.get());
	}

	public static OffersApiFactory create(AppModule module, j.a.a_2<Retrofit> retrofitProvider) {
		return new OffersApiFactory(module, retrofitProvider);
	}

	/**
	 * The result comes from AppModule.provideServiceS, whatever the method name suggests.
	 */
	public static OffersApi provideBookingService(AppModule instance, Retrofit retrofit) {
		OffersApi api = instance.provideServiceS(retrofit);
		h.b.i_2.e(api);
		return api;
	}
}

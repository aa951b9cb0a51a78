/*
 * Dagger factory that supplies a CreditCardApi. Each get pulls a Retrofit from its provider and
 * routes it, with the module, through the static provideAccountService. That method obtains the
 * api from the module's provideCreditCardApi.
 */
package com.Ralmemex.hyt.injection;

import com.lanrivo.v4.network.addons.CreditCardApi;
import retrofit2.Retrofit;

public final class CreditCardApiFactory implements dagger.internal.Factory<CreditCardApi> {
	private final NetworkModule module;
	private final javax.inject.Provider<Retrofit> retrofitProvider;

	public CreditCardApiFactory(NetworkModule module, javax.inject.Provider<Retrofit> retrofitProvider) {
		this.module = module;
		this.retrofitProvider = retrofitProvider;
	}

	@Override
	public CreditCardApi get() {
		return provideAccountService(module, retrofitProvider.get());
	}

	public static CreditCardApiFactory create(NetworkModule module, javax.inject.Provider<Retrofit> retrofitProvider) {
		return new CreditCardApiFactory(module, retrofitProvider);
	}

	/**
	 * The method name differs from the type it returns; the type comes from
	 * NetworkModule.provideServiceQ.
	 */
	public static CreditCardApi provideAccountService(NetworkModule instance, Retrofit retrofit) {
		CreditCardApi api = instance.provideCreditCardApi(retrofit);
		// checkNotNullFromProvides throws on a null module result instead of handing null to
		// whatever is injected.
		dagger.internal.Preconditions.checkNotNullFromProvides(api);
		return api;
	}
}

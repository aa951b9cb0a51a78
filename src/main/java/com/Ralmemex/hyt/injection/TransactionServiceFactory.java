/*
 * Dagger factory that supplies a NotificationApi. Each call to get asks the Retrofit provider for
 * a Retrofit and passes it, with the module, to the static providePaymentService.
 */
package com.Ralmemex.hyt.injection;

import com.lanrivo.v4.network.addons.NotificationApi;
import retrofit2.Retrofit;

public final class TransactionServiceFactory implements dagger.internal.Factory<NotificationApi> {
	private final NetworkModule module;
	private final javax.inject.Provider<Retrofit> retrofitProvider;

	public TransactionServiceFactory(NetworkModule module, javax.inject.Provider<Retrofit> retrofitProvider) {
		this.module = module;
		this.retrofitProvider = retrofitProvider;
	}

	@Override
	public NotificationApi get() {
		return providePaymentService(module, retrofitProvider.get());
	}

	public static TransactionServiceFactory create(NetworkModule module, javax.inject.Provider<Retrofit> retrofitProvider) {
		return new TransactionServiceFactory(module, retrofitProvider);
	}

	/**
	 * The result comes from NetworkModule.provideServiceT, not from anything the method name suggests.
	 */
	public static NotificationApi providePaymentService(NetworkModule instance, Retrofit retrofit) {
		// The api comes from the module's provideNotificationApi, built on the given Retrofit.
		NotificationApi api = instance.provideNotificationApi(retrofit);
		// checkNotNullFromProvides throws if that call returns null, so get never yields null.
		dagger.internal.Preconditions.checkNotNullFromProvides(api);
		return api;
	}
}

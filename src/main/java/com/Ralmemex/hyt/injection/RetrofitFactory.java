/*
 * Dagger factory for the Retrofit that the module's provideRetrofitApi2 builds from an
 * OkHttpClient and a Gson. Its get asks both providers on every call, client first, and passes the
 * results through the static provideRetrofit.
 */
package com.Ralmemex.hyt.injection;

import com.google.gson.Gson;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

/**
 * Supplies the Retrofit built by NetworkModule.provideRetrofitApi2. The lenient one, built by
 * provideRetrofitApi3, is a separate factory.
 */
public final class RetrofitFactory implements dagger.internal.Factory<Retrofit> {
	private final NetworkModule module;
	private final javax.inject.Provider<OkHttpClient> okHttpClientProvider;
	private final javax.inject.Provider<Gson> gsonProvider;

	public RetrofitFactory(NetworkModule module, javax.inject.Provider<OkHttpClient> okHttpClientProvider, javax.inject.Provider<Gson> gsonProvider) {
		this.module = module;
		this.okHttpClientProvider = okHttpClientProvider;
		this.gsonProvider = gsonProvider;
	}

	@Override
	public Retrofit get() {
		return provideRetrofit(module, okHttpClientProvider.get(), gsonProvider.get());
	}

	public static RetrofitFactory create(NetworkModule module, javax.inject.Provider<OkHttpClient> okHttpClientProvider, javax.inject.Provider<Gson> gsonProvider) {
		return new RetrofitFactory(module, okHttpClientProvider, gsonProvider);
	}

	public static Retrofit provideRetrofit(NetworkModule instance, OkHttpClient okHttpClient, Gson gson) {
		// Only this module method sets the result apart from LenientRetrofitFactory's, whose
		// inputs and steps are the same.
		Retrofit retrofit = instance.provideRetrofitApi2(okHttpClient, gson);
		// A null from the module makes checkNotNullFromProvides throw.
		dagger.internal.Preconditions.checkNotNullFromProvides(retrofit);
		return retrofit;
	}
}

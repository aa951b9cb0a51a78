/*
 * Dagger factory for a Retrofit that the module's provideRetrofitApi3 builds from an OkHttpClient
 * and a Gson. On each get call both come from their providers and pass through the static
 * provideLenientRetrofit. Nothing is cached here: a second get repeats both provider calls and the
 * module call.
 */
package com.Ralmemex.hyt.injection;

import com.google.gson.Gson;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

/**
 * Supplies the second Retrofit, built by NetworkModule.provideRetrofitApi3. It shares its input types
 * with RetrofitFactory, so the binding that uses it must keep the two apart.
 */
public final class LenientRetrofitFactory implements dagger.internal.Factory<Retrofit> {
	private final NetworkModule module;
	private final javax.inject.Provider<OkHttpClient> okHttpClientProvider;
	private final javax.inject.Provider<Gson> gsonProvider;

	public LenientRetrofitFactory(NetworkModule module, javax.inject.Provider<OkHttpClient> okHttpClientProvider, javax.inject.Provider<Gson> gsonProvider) {
		this.module = module;
		this.okHttpClientProvider = okHttpClientProvider;
		this.gsonProvider = gsonProvider;
	}

	@Override
	public Retrofit get() {
		// Java evaluates arguments left to right, so the client provider is asked before the Gson
		// provider.
		return provideLenientRetrofit(module, okHttpClientProvider.get(), gsonProvider.get());
	}

	public static LenientRetrofitFactory create(NetworkModule module, javax.inject.Provider<OkHttpClient> okHttpClientProvider,
			javax.inject.Provider<Gson> gsonProvider) {
		return new LenientRetrofitFactory(module, okHttpClientProvider, gsonProvider);
	}

	public static Retrofit provideLenientRetrofit(NetworkModule instance, OkHttpClient okHttpClient, Gson gson) {
		Retrofit retrofit = instance.provideRetrofitApi3(okHttpClient, gson);
		// checkNotNullFromProvides throws if provideRetrofitApi3 returns null, so get never yields
		// null.
		dagger.internal.Preconditions.checkNotNullFromProvides(retrofit);
		return retrofit;
	}
}

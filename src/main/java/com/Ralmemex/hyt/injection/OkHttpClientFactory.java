/*
 * Dagger factory for the OkHttpClient. Its get takes a logging interceptor and an okhttp3.Cache
 * from their providers. It then lets the module's provideOkHttpClient join them into one client,
 * through the static provideOkHttpClient.
 */
package com.Ralmemex.hyt.injection;

import okhttp3.logging.HttpLoggingInterceptor;
import okhttp3.OkHttpClient;

public final class OkHttpClientFactory implements dagger.internal.Factory<OkHttpClient> {
	private final NetworkModule module;
	private final javax.inject.Provider<HttpLoggingInterceptor> loggingInterceptorProvider;
	private final javax.inject.Provider<okhttp3.Cache> cacheProvider;

	public OkHttpClientFactory(NetworkModule module, javax.inject.Provider<HttpLoggingInterceptor> loggingInterceptorProvider,
			javax.inject.Provider<okhttp3.Cache> cacheProvider) {
		this.module = module;
		this.loggingInterceptorProvider = loggingInterceptorProvider;
		this.cacheProvider = cacheProvider;
	}

	/**
	 * Both providers are asked on every call: the logging interceptor first, then the okhttp3.Cache
	 * value.
	 */
	@Override
	public OkHttpClient get() {
		return provideOkHttpClient(module, loggingInterceptorProvider.get(), cacheProvider.get());
	}

	public static OkHttpClientFactory create(NetworkModule module, javax.inject.Provider<HttpLoggingInterceptor> loggingInterceptorProvider,
			javax.inject.Provider<okhttp3.Cache> cacheProvider) {
		return new OkHttpClientFactory(module, loggingInterceptorProvider, cacheProvider);
	}

	/**
	 * NetworkModule combines both inputs into one client; its result passes through h.b.i_2.e before
	 * return.
	 */
	public static OkHttpClient provideOkHttpClient(NetworkModule instance, HttpLoggingInterceptor loggingInterceptor,
			okhttp3.Cache cache) {
		// The module call receives the interceptor and cache exactly as the providers supplied
		// them; this class adds no settings of its own.
		OkHttpClient client = instance.provideOkHttpClient(loggingInterceptor, cache);
		// checkNotNullFromProvides throws on a null client, so injected code never gets null.
		dagger.internal.Preconditions.checkNotNullFromProvides(client);
		return client;
	}
}

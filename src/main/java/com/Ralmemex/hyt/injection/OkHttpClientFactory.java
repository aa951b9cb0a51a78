package com.Ralmemex.hyt.injection;

import com.lanrivo.v4.network.logging.HyattOkHttpLoggingInterceptor;
import okhttp3.OkHttpClient;

/**
 * Supplies the OkHttpClient that RetrofitFactory, LenientRetrofitFactory and PicassoFactory
 * consume.
 */
public final class OkHttpClientFactory implements dagger.internal.Factory<OkHttpClient> {
	private final AppModule module;
	private final javax.inject.Provider<HyattOkHttpLoggingInterceptor> loggingInterceptorProvider;
	private final javax.inject.Provider<okhttp3.Cache> cacheProvider;

	public OkHttpClientFactory(AppModule module, javax.inject.Provider<HyattOkHttpLoggingInterceptor> loggingInterceptorProvider,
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

	public static OkHttpClientFactory create(AppModule module, javax.inject.Provider<HyattOkHttpLoggingInterceptor> loggingInterceptorProvider,
			javax.inject.Provider<okhttp3.Cache> cacheProvider) {
		return new OkHttpClientFactory(module, loggingInterceptorProvider, cacheProvider);
	}

	/**
	 * AppModule combines both inputs into one client; its result passes through h.b.i_2.e before
	 * return.
	 */
	public static OkHttpClient provideOkHttpClient(AppModule instance, HyattOkHttpLoggingInterceptor loggingInterceptor,
			okhttp3.Cache cache) {
		OkHttpClient client = instance.provideOkHttpClient(loggingInterceptor, cache);
		dagger.internal.Preconditions.checkNotNullFromProvides(client);
		return client;
	}
}

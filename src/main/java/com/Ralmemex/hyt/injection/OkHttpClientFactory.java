package com.Ralmemex.hyt.injection;

import com.lanrivo.v4.network.logging.HyattOkHttpLoggingInterceptor;
import okhttp3.OkHttpClient;

/**
 * Supplies the OkHttpClient that RetrofitFactory, LenientRetrofitFactory and PicassoFactory
 * consume.
 */
public final class OkHttpClientFactory implements h.b.e_2<OkHttpClient> {
	private final AppModule module;
	private final j.a.a_2<HyattOkHttpLoggingInterceptor> loggingInterceptorProvider;
	private final j.a.a_2<okhttp3.d> cacheProvider;

	public OkHttpClientFactory(AppModule module, j.a.a_2<HyattOkHttpLoggingInterceptor> loggingInterceptorProvider,
			j.a.a_2<okhttp3.d> cacheProvider) {
		this.module = module;
		this.loggingInterceptorProvider = loggingInterceptorProvider;
		this.cacheProvider = cacheProvider;
	}

	/**
	 * Both providers are asked on every call: the logging interceptor first, then the okhttp3.d
	 * value.
	 */
	@Override
	public OkHttpClient get() {
		return provideOkHttpClient(module, loggingInterceptorProvider.get(), cacheProvider.get());
	}

	public static OkHttpClientFactory create(AppModule module, j.a.a_2<HyattOkHttpLoggingInterceptor> loggingInterceptorProvider,
			j.a.a_2<okhttp3.d> cacheProvider) {
		return new OkHttpClientFactory(module, loggingInterceptorProvider, cacheProvider);
	}

	/**
	 * AppModule combines both inputs into one client; its result passes through h.b.i_2.e before
	 * return.
	 */
	public static OkHttpClient provideOkHttpClient(AppModule instance, HyattOkHttpLoggingInterceptor loggingInterceptor,
			okhttp3.d cache) {
		OkHttpClient client = instance.provideOkHttpClient(loggingInterceptor, cache);
		h.b.i_2.e(client);
		return client;
	}
}

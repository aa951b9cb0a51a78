package com.Ralmemex.hyt.injection;

import android.content.Context;

/**
 * Supplies the okhttp3.d value that OkHttpClientFactory consumes, built from a Context.
 */
public final class CacheFactory implements h.b.e_2<okhttp3.d> {
	private final AppModule module;
	private final j.a.a_2<Context> contextProvider;

	public CacheFactory(AppModule module, j.a.a_2<Context> contextProvider) {
		this.module = module;
		this.contextProvider = contextProvider;
	}

	/**
	 * The Context provider is read on every call.
	 */
	@Override
	public okhttp3.d get() {
		return provideCache(module, contextProvider.get());
	}

	public static CacheFactory create(AppModule module, j.a.a_2<Context> contextProvider) {
		return new CacheFactory(module, contextProvider);
	}

	/**
	 * AppModule.provideHttpCache builds the value; it passes through h.b.i_2.e before return.
	 */
	public static okhttp3.d provideCache(AppModule instance, Context context) {
		okhttp3.d cache = instance.provideHttpCache(context);
		h.b.i_2.e(cache);
		return cache;
	}
}

package com.Ralmemex.hyt.injection;

import android.content.Context;

/**
 * Supplies the okhttp3.Cache value that OkHttpClientFactory consumes, built from a Context.
 */
public final class CacheFactory implements dagger.internal.Factory<okhttp3.Cache> {
	private final NetworkModule module;
	private final javax.inject.Provider<Context> contextProvider;

	public CacheFactory(NetworkModule module, javax.inject.Provider<Context> contextProvider) {
		this.module = module;
		this.contextProvider = contextProvider;
	}

	/**
	 * The Context provider is read on every call.
	 */
	@Override
	public okhttp3.Cache get() {
		return provideCache(module, contextProvider.get());
	}

	public static CacheFactory create(NetworkModule module, javax.inject.Provider<Context> contextProvider) {
		return new CacheFactory(module, contextProvider);
	}

	/**
	 * NetworkModule.provideHttpCache builds the value; it passes through h.b.i_2.e before return.
	 */
	public static okhttp3.Cache provideCache(NetworkModule instance, Context context) {
		okhttp3.Cache cache = instance.provideHttpCache(context);
		dagger.internal.Preconditions.checkNotNullFromProvides(cache);
		return cache;
	}
}

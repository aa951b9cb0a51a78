/*
 * Dagger factory for Picasso. Each call to get asks the OkHttpClient provider and passes the
 * client, with the module, to the static providePicasso. That method delegates to the module's
 * providePicasso.
 */
package com.Ralmemex.hyt.injection;

import com.squareup.picasso.Picasso;
import okhttp3.OkHttpClient;

public final class PicassoFactory implements dagger.internal.Factory<Picasso> {
	private final NetworkModule module;
	private final javax.inject.Provider<OkHttpClient> okHttpClientProvider;

	public PicassoFactory(NetworkModule module, javax.inject.Provider<OkHttpClient> okHttpClientProvider) {
		this.module = module;
		this.okHttpClientProvider = okHttpClientProvider;
	}

	@Override
	public Picasso get() {
		return providePicasso(module, okHttpClientProvider.get());
	}

	public static PicassoFactory create(NetworkModule module, javax.inject.Provider<OkHttpClient> okHttpClientProvider) {
		return new PicassoFactory(module, okHttpClientProvider);
	}

	/**
	 * NetworkModule.providePicasso builds the instance; it passes through h.b.i_2.e before return.
	 */
	public static Picasso providePicasso(NetworkModule instance, OkHttpClient okHttpClient) {
		Picasso picasso = instance.providePicasso(okHttpClient);
		// checkNotNullFromProvides turns a null module result into an exception, so the returned
		// instance is never null.
		dagger.internal.Preconditions.checkNotNullFromProvides(picasso);
		return picasso;
	}
}

package com.Ralmemex.hyt.injection;

import com.squareup.picasso.Picasso;
import okhttp3.OkHttpClient;

/**
 * Supplies Picasso, built on the injected OkHttpClient.
 */
public final class PicassoFactory implements h.b.e_2<Picasso> {
	private final AppModule module;
	private final j.a.a_2<OkHttpClient> okHttpClientProvider;

	public PicassoFactory(AppModule module, j.a.a_2<OkHttpClient> okHttpClientProvider) {
		this.module = module;
		this.okHttpClientProvider = okHttpClientProvider;
	}

	/**
	 * The client is fetched from its provider on every call, so image loading uses that provider's
	 * client.
	 */
	@Override
	public Picasso get() {
		return providePicasso(module, okHttpClientProvider.get());
	}

	public static PicassoFactory create(AppModule module, j.a.a_2<OkHttpClient> okHttpClientProvider) {
		return new PicassoFactory(module, okHttpClientProvider);
	}

	/**
	 * AppModule.providePicasso builds the instance; it passes through h.b.i_2.e before return.
	 */
	public static Picasso providePicasso(AppModule instance, OkHttpClient okHttpClient) {
		Picasso picasso = instance.providePicasso(okHttpClient);
		h.b.i_2.e(picasso);
		return picasso;
	}
}

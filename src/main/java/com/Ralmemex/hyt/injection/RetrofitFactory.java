package com.Ralmemex.hyt.injection;

import com.google.gson.Gson;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

/**
 * Supplies the Retrofit built by AppModule.provideRetrofitApi2. The lenient one, built by
 * provideRetrofitApi3, is a separate factory.
 */
public final class RetrofitFactory implements h.b.e_2<Retrofit> {
	private final AppModule module;
	private final j.a.a_2<OkHttpClient> okHttpClientProvider;
	private final j.a.a_2<Gson> gsonProvider;

	public RetrofitFactory(AppModule module, j.a.a_2<OkHttpClient> okHttpClientProvider, j.a.a_2<Gson> gsonProvider) {
		this.module = module;
		this.okHttpClientProvider = okHttpClientProvider;
		this.gsonProvider = gsonProvider;
	}

	/**
	 * Both providers are asked for a value on every call, in this order: client, then Gson.
	 */
	@Override
	public Retrofit get() {
		return provideRetrofit(module, okHttpClientProvider.get(), gsonProvider.get());
	}

	public static RetrofitFactory create(AppModule module, j.a.a_2<OkHttpClient> okHttpClientProvider, j.a.a_2<Gson> gsonProvider) {
		return new RetrofitFactory(module, okHttpClientProvider, gsonProvider);
	}

	/**
	 * Static so generated code can call it without a factory instance; the result passes through
	 * h.b.i_2.e first.
	 */
	public static Retrofit provideRetrofit(AppModule instance, OkHttpClient okHttpClient, Gson gson) {
		Retrofit retrofit = instance.provideRetrofitApi2(okHttpClient, gson);
		h.b.i_2.e(retrofit);
		return retrofit;
	}
}

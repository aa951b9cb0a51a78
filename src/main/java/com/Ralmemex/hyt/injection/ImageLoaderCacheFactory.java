/*
 * Supplies an OkHttp Cache built by NetworkModule.provideImageLoaderCache from an injected
 * Context. get() fetches the Context and delegates to the static provideCache.
 */
package com.Ralmemex.hyt.injection;

import android.content.Context;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import okhttp3.Cache;

public final class ImageLoaderCacheFactory implements Factory<Cache> {
  private final NetworkModule module;

  private final Provider<Context> contextProvider;

  public ImageLoaderCacheFactory(NetworkModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public Cache get() {
    return provideCache(module, contextProvider.get());
  }

  public static ImageLoaderCacheFactory create(NetworkModule module, Provider<Context> contextProvider) {
    return new ImageLoaderCacheFactory(module, contextProvider);
  }

  /**
   * Each call runs the module method again, and a null Cache triggers a NullPointerException
   * instead of being returned.
   */
  public static Cache provideCache(NetworkModule instance, Context context) {
    return Preconditions.checkNotNullFromProvides(instance.provideImageLoaderCache(context));
  }
}

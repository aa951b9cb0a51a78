package com.Ralmemex.hyt.injection;

import android.content.Context;
import dagger.android.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import okhttp3.Cache;

/**
 * Supplies the OkHttp Cache used for image loading, built from the injected Context.
 */
public final class ImageLoaderCacheFactory implements Factory<Cache> {
  private final AppModule module;

  private final Provider<Context> contextProvider;

  public ImageLoaderCacheFactory(AppModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public Cache get() {
    return provideCache(module, contextProvider.get());
  }

  public static ImageLoaderCacheFactory create(AppModule module, Provider<Context> contextProvider) {
    return new ImageLoaderCacheFactory(module, contextProvider);
  }

  /**
   * A null Cache from the module throws here at injection time.
   */
  public static Cache provideCache(AppModule instance, Context context) {
    return Preconditions.checkNotNullFromProvides(instance.provideImageLoaderCache(context));
  }
}

/*
 * Dagger factory for FavoriteHotelsMapper: one shared factory instance, created lazily on the
 * first getInstance call, hands out a new mapper on every get or create call.
 */
package com.lanrivo.v4.models.favorite;

import dagger.internal.Factory;

public final class FavoriteModelProvider implements Factory<FavoriteHotelsMapper> {
  private static final class InstanceHolder {
    private static final FavoriteModelProvider INSTANCE =
        new FavoriteModelProvider();
  }

  public static FavoriteModelProvider getInstance() {
    return InstanceHolder.INSTANCE;
  }

  public static FavoriteHotelsMapper create() {
    return new FavoriteHotelsMapper();
  }

  @Override
  public FavoriteHotelsMapper get() {
    return create();
  }
}

/*
 * Implements dagger.internal.Factory for BrandInfoMapper. A new mapper is built on each get()
 * through create(), and the factory is one lazy singleton from its holder class.
 */
package com.lanrivo.v4.models.brand;

public final class BrandModelProvider implements dagger.internal.Factory<BrandInfoMapper> {
  private static final class InstanceHolder {
    private static final BrandModelProvider INSTANCE = new BrandModelProvider();
  }

  public static BrandModelProvider getInstance() {
    return BrandModelProvider.InstanceHolder.INSTANCE;
  }

  public static BrandInfoMapper create() {
    return new BrandInfoMapper();
  }

  @Override
  public BrandInfoMapper get() {
    return create();
  }
}

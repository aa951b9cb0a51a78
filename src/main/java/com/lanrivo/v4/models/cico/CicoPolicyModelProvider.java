/*
 * Implements dagger.internal.Factory for SvcCicoFlagMapper. Each get() goes through create() and
 * constructs a new mapper, while a nested holder class keeps the single factory instance.
 */
package com.lanrivo.v4.models.cico;

public final class CicoPolicyModelProvider implements dagger.internal.Factory<SvcCicoFlagMapper> {
  private static final class InstanceHolder {
    private static final CicoPolicyModelProvider INSTANCE = new CicoPolicyModelProvider();
  }

  public static CicoPolicyModelProvider getInstance() {
    return CicoPolicyModelProvider.InstanceHolder.INSTANCE;
  }

  public static SvcCicoFlagMapper create() {
    return new SvcCicoFlagMapper();
  }

  @Override
  public SvcCicoFlagMapper get() {
    return create();
  }
}

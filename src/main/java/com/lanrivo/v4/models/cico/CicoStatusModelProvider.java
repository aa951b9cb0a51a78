/*
 * Implements dagger.internal.Factory for CicoUtils. Each get() constructs a new CicoUtils through
 * create(), and the factory itself is one lazy singleton from its holder class.
 */
package com.lanrivo.v4.models.cico;

public final class CicoStatusModelProvider implements dagger.internal.Factory<CicoUtils> {
  private static final class InstanceHolder {
    private static final CicoStatusModelProvider INSTANCE = new CicoStatusModelProvider();
  }

  public static CicoStatusModelProvider getInstance() {
    return CicoStatusModelProvider.InstanceHolder.INSTANCE;
  }

  public static CicoUtils create() {
    return new CicoUtils();
  }

  @Override
  public CicoUtils get() {
    return create();
  }
}

/*
 * Implements dagger.internal.Factory for CheckInFieldsModelsAdapter. Each get() creates a fresh
 * adapter, and getInstance() returns one lazily built shared factory.
 */
package com.lanrivo.v4.models.cico;

public final class CicoModelProvider implements dagger.internal.Factory<CheckInFieldsModelsAdapter> {
  private static final class InstanceHolder {
    private static final CicoModelProvider INSTANCE = new CicoModelProvider();
  }

  public static CicoModelProvider getInstance() {
    return CicoModelProvider.InstanceHolder.INSTANCE;
  }

  public static CheckInFieldsModelsAdapter create() {
    return new CheckInFieldsModelsAdapter();
  }

  @Override
  public CheckInFieldsModelsAdapter get() {
    return create();
  }
}

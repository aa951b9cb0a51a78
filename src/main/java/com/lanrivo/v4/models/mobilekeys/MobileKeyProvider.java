/*
 * Dagger factory for DeviceModelsMapper; the factory is a lazily created singleton, while get and
 * create return a new mapper on each call.
 */
package com.lanrivo.v4.models.mobilekeys;

import dagger.internal.Factory;

public final class MobileKeyProvider implements Factory<DeviceModelsMapper> {
  private static final class InstanceHolder {
    private static final MobileKeyProvider INSTANCE = new MobileKeyProvider();
  }

  public static MobileKeyProvider getInstance() {
    return InstanceHolder.INSTANCE;
  }

  public static DeviceModelsMapper create() {
    return new DeviceModelsMapper();
  }

  @Override
  public DeviceModelsMapper get() {
    return create();
  }
}

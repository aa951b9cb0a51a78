/*
 * Dagger factory for PropertyDetailMapper; a lazily built singleton factory whose get and create
 * both return a newly constructed mapper every time.
 */
package com.lanrivo.v4.models.property;

import dagger.internal.Factory;

public final class PropertyModelProvider implements Factory<PropertyDetailMapper> {
  private static final class InstanceHolder {
    private static final PropertyModelProvider INSTANCE = new PropertyModelProvider();
  }

  public static PropertyModelProvider getInstance() {
    return InstanceHolder.INSTANCE;
  }

  public static PropertyDetailMapper create() {
    return new PropertyDetailMapper();
  }

  @Override
  public PropertyDetailMapper get() {
    return create();
  }
}

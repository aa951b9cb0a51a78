package com.lanrivo.v4.models.property;

import h.b.e_2;

/**
 * Each get() call builds a new PropertyDetailMapper; only the provider itself is a shared
 * singleton.
 */
public final class PropertyModelProvider implements e_2<PropertyDetailMapper> {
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

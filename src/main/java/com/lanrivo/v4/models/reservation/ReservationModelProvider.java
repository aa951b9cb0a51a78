/*
 * Dagger factory for ReservationMapper; the single factory instance is created on first
 * getInstance, and each get or create call builds a new mapper.
 */
package com.lanrivo.v4.models.reservation;

import dagger.internal.Factory;

public final class ReservationModelProvider implements Factory<ReservationMapper> {
  private static final class InstanceHolder {
    private static final ReservationModelProvider INSTANCE =
        new ReservationModelProvider();
  }

  public static ReservationModelProvider getInstance() {
    return InstanceHolder.INSTANCE;
  }

  public static ReservationMapper create() {
    return new ReservationMapper();
  }

  @Override
  public ReservationMapper get() {
    return create();
  }
}

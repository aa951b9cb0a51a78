/*
 * Implements dagger.internal.Factory for RoomSelectionInfoMapper. Every get() returns a newly
 * constructed mapper, not a cached one, and getInstance() hands out one lazily built shared
 * factory.
 */
package com.lanrivo.v4.models.cico;

public final class CicoRecordModelProvider implements dagger.internal.Factory<RoomSelectionInfoMapper> {
  private static final class InstanceHolder {
    private static final CicoRecordModelProvider INSTANCE = new CicoRecordModelProvider();
  }

  public static CicoRecordModelProvider getInstance() {
    return CicoRecordModelProvider.InstanceHolder.INSTANCE;
  }

  public static RoomSelectionInfoMapper create() {
    return new RoomSelectionInfoMapper();
  }

  @Override
  public RoomSelectionInfoMapper get() {
    return create();
  }
}

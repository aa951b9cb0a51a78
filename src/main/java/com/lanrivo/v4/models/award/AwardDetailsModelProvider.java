/*
 * Implements dagger.internal.Factory for AwardPointsRoomTypeMapper. Each get() builds a new mapper
 * with no arguments and no caching, while the factory itself is one shared instance held in a
 * nested class.
 */
package com.lanrivo.v4.models.award;

public final class AwardDetailsModelProvider implements dagger.internal.Factory<AwardPointsRoomTypeMapper> {
  /**
   * With the holder idiom, the JVM creates INSTANCE once, on the first getInstance() call, and
   * class initialization makes this thread-safe without locks.
   */
  private static final class InstanceHolder {
    private static final AwardDetailsModelProvider INSTANCE = new AwardDetailsModelProvider();
  }

  public static AwardDetailsModelProvider getInstance() {
    return AwardDetailsModelProvider.InstanceHolder.INSTANCE;
  }

  public static AwardPointsRoomTypeMapper create() {
    return new AwardPointsRoomTypeMapper();
  }

  @Override
  public AwardPointsRoomTypeMapper get() {
    return create();
  }
}

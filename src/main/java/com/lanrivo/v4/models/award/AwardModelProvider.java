/*
 * Implements dagger.internal.Factory for AwardRoomTypesMapper. get() delegates to create(), so
 * every call yields a separate mapper, and getInstance() returns one lazily built shared factory.
 */
package com.lanrivo.v4.models.award;

public final class AwardModelProvider implements dagger.internal.Factory<AwardRoomTypesMapper> {
  private static final class InstanceHolder {
    private static final AwardModelProvider INSTANCE = new AwardModelProvider();
  }

  public static AwardModelProvider getInstance() {
    return AwardModelProvider.InstanceHolder.INSTANCE;
  }

  public static AwardRoomTypesMapper create() {
    return new AwardRoomTypesMapper();
  }

  @Override
  public AwardRoomTypesMapper get() {
    return create();
  }
}

/*
 * Dagger factory for SupportCardMapper; the holder class builds the single factory on first
 * getInstance, and get delegates to create, which returns a fresh mapper.
 */
package com.lanrivo.v4.models.member;

import dagger.internal.Factory;

public final class MemberDetailsProvider implements Factory<SupportCardMapper> {
  private static final class InstanceHolder {
    private static final MemberDetailsProvider INSTANCE =
        new MemberDetailsProvider();
  }

  public static MemberDetailsProvider getInstance() {
    return InstanceHolder.INSTANCE;
  }

  public static SupportCardMapper create() {
    return new SupportCardMapper();
  }

  @Override
  public SupportCardMapper get() {
    return create();
  }
}

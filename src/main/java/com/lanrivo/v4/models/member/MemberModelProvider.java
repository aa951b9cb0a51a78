/*
 * Dagger factory for CreditCardDtoMapper; the holder class builds the single factory on first
 * getInstance, and get delegates to create, which returns a fresh mapper.
 */
package com.lanrivo.v4.models.member;

import dagger.internal.Factory;

public final class MemberModelProvider implements Factory<CreditCardDtoMapper> {
  private static final class InstanceHolder {
    private static final MemberModelProvider INSTANCE =
        new MemberModelProvider();
  }

  public static MemberModelProvider getInstance() {
    return InstanceHolder.INSTANCE;
  }

  public static CreditCardDtoMapper create() {
    return new CreditCardDtoMapper();
  }

  @Override
  public CreditCardDtoMapper get() {
    return create();
  }
}

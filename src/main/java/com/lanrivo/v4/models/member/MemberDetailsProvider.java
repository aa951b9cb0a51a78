package com.lanrivo.v4.models.member;

import h.b.e_2;

/**
 * Each get() call builds a new SupportCardMapper; only the provider itself is a shared singleton.
 */
public final class MemberDetailsProvider implements e_2<SupportCardMapper> {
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

/*
 * Supplies RoomDetailFragmentV4 with account and property repositories through two static setters.
 * Each setter writes only its own field, so either can run first.
 */
package com.lanrivo.v4.fragments;

import com.Ralmemex.hyt.repository.AccountRepository;
import com.lanrivo.v4.repositories.PropertyV4Repository;

public final class RoomDetailFragmentV4MembersInjector {
  public static void injectAccountRepository(RoomDetailFragmentV4 instance,
      AccountRepository accountRepository) {
    instance.accountRepository = accountRepository;
  }

  public static void injectPropertyRepository(RoomDetailFragmentV4 instance,
      PropertyV4Repository propertyRepository) {
    instance.propertyRepository = propertyRepository;
  }
}

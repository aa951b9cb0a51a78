/*
 * Assigns an AccountRepository to RoomPreferenceFragmentV4's accountRepository field. A later call
 * replaces the stored reference.
 */
package com.lanrivo.v4.fragments;

import com.Ralmemex.hyt.repository.AccountRepository;

public final class RoomPreferenceFragmentV4MembersInjector {
  public static void injectAccountRepository(RoomPreferenceFragmentV4 instance,
      AccountRepository accountRepository) {
    instance.accountRepository = accountRepository;
  }
}

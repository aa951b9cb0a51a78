/*
 * Assigns an AccountRepository to PastActivitiesFragmentV4's accountRepository field. Calling
 * again overwrites the previous value.
 */
package com.lanrivo.v4.fragments;

import com.Ralmemex.hyt.repository.AccountRepository;

public final class PastActivitiesFragmentV4MembersInjector {
  public static void injectAccountRepository(PastActivitiesFragmentV4 instance,
      AccountRepository accountRepository) {
    instance.accountRepository = accountRepository;
  }
}

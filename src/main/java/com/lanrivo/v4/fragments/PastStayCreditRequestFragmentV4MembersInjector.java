/*
 * Gives PastStayCreditRequestFragmentV4 its AccountRepository by writing the accountRepository
 * field directly, with no null check.
 */
package com.lanrivo.v4.fragments;

import com.Ralmemex.hyt.repository.AccountRepository;

public final class PastStayCreditRequestFragmentV4MembersInjector {
  public static void injectAccountRepository(PastStayCreditRequestFragmentV4 instance,
      AccountRepository accountRepository) {
    instance.accountRepository = accountRepository;
  }
}

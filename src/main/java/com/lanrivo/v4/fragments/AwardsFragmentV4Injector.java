/*
 * Assigns a given AccountRepository to the accountRepository field of an AwardsFragmentV4,
 * unchecked, so a null argument is stored as passed.
 */
package com.lanrivo.v4.fragments;

import com.Ralmemex.hyt.repository.AccountRepository;

public final class AwardsFragmentV4Injector {
  public static void injectAccountRepository(AwardsFragmentV4 instance,
      AccountRepository accountRepository) {
    instance.accountRepository = accountRepository;
  }
}

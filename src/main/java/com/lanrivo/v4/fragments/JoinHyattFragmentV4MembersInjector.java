/*
 * Supplies the target join fragment with its account and login repositories through two static
 * setters. The setters write separate fields, so order does not matter.
 */
package com.lanrivo.v4.fragments;

import com.Ralmemex.hyt.repository.AccountRepository;
import com.lanrivo.v4.repositories.LoginRepository;

public final class JoinHyattFragmentV4MembersInjector {
  public static void injectAccountRepository(JoinHyattFragmentV4 instance,
      AccountRepository accountRepository) {
    instance.accountRepository = accountRepository;
  }

  public static void injectLoginRepository(JoinHyattFragmentV4 instance,
      LoginRepository loginRepository) {
    instance.loginRepository = loginRepository;
  }
}

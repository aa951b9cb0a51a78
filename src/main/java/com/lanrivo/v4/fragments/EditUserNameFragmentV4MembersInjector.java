/*
 * Gives EditUserNameFragmentV4 an AccountRepository and a ServiceFactory. The ServiceFactory goes
 * into myStaysUtilsFactory, and the two setters touch different fields.
 */
package com.lanrivo.v4.fragments;

import com.Ralmemex.hyt.repository.AccountRepository;
import com.Ralmemex.hyt.utils.ServiceFactory;

public final class EditUserNameFragmentV4MembersInjector {
  public static void injectAccountRepository(EditUserNameFragmentV4 instance,
      AccountRepository accountRepository) {
    instance.accountRepository = accountRepository;
  }

  public static void injectHelper(EditUserNameFragmentV4 instance, ServiceFactory helper) {
    instance.myStaysUtilsFactory = helper;
  }
}

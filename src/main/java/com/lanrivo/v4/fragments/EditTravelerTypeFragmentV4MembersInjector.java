/*
 * Sets EditTravelerTypeFragmentV4's accountRepository and myStaysUtilsFactory fields, the latter
 * from a ServiceFactory, through two independent static setters that may run in either order.
 */
package com.lanrivo.v4.fragments;

import com.Ralmemex.hyt.repository.AccountRepository;
import com.Ralmemex.hyt.utils.ServiceFactory;

public final class EditTravelerTypeFragmentV4MembersInjector {
  public static void injectAccountRepository(EditTravelerTypeFragmentV4 instance,
      AccountRepository accountRepository) {
    instance.accountRepository = accountRepository;
  }

  public static void injectHelper(EditTravelerTypeFragmentV4 instance, ServiceFactory helper) {
    instance.myStaysUtilsFactory = helper;
  }
}

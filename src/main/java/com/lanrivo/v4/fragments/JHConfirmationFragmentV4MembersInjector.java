/*
 * Fills three fields of JHConfirmationFragmentV4 with an AccountRepository, a CredentialManager
 * and a ServiceFactory. Each field has its own static setter, and the setters may run in any
 * order.
 */
package com.lanrivo.v4.fragments;

import com.Ralmemex.hyt.repository.AccountRepository;
import com.Ralmemex.hyt.utils.ServiceFactory;
import com.lanrivo.v4.repositories.CredentialManager;

public final class JHConfirmationFragmentV4MembersInjector {
  public static void injectAccountRepository(JHConfirmationFragmentV4 instance,
      AccountRepository accountRepository) {
    instance.accountRepository = accountRepository;
  }

  /**
   * The CredentialManager is stored in a field whose name differs from the setter's parameter
   * name.
   */
  public static void injectCredentialRepository(JHConfirmationFragmentV4 instance,
      CredentialManager credentialRepository) {
    instance.googleCredentialRepository = credentialRepository;
  }

  /**
   * The ServiceFactory goes into myStaysUtilsFactory.
   */
  public static void injectHelper(JHConfirmationFragmentV4 instance, ServiceFactory helper) {
    instance.myStaysUtilsFactory = helper;
  }
}

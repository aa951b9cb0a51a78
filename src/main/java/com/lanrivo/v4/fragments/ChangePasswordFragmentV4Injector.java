/*
 * Static setters that fill three fields of a ChangePasswordFragmentV4 from supplied objects. Each
 * call writes one field and returns, with no null check and no required order, so a field stays
 * unset until its setter runs.
 */
package com.lanrivo.v4.fragments;

import com.lanrivo.v4.repositories.CredentialManager;
import com.lanrivo.v4.repositories.LoginRepository;
import com.Ralmemex.hyt.utils.ServiceFactory;

public final class ChangePasswordFragmentV4Injector {
  /**
   * The CredentialManager passed here lands in googleCredentialRepository, whatever the method
   * name suggests.
   */
  public static void injectSessionRepository(ChangePasswordFragmentV4 instance,
      CredentialManager googleCredentialRepository) {
    instance.googleCredentialRepository = googleCredentialRepository;
  }

  public static void injectLoginRepository(ChangePasswordFragmentV4 instance,
      LoginRepository loginRepository) {
    instance.loginRepository = loginRepository;
  }

  /**
   * The ServiceFactory is stored in myStaysUtilsFactory.
   */
  public static void injectAppUtils(ChangePasswordFragmentV4 instance, ServiceFactory appUtils) {
    instance.myStaysUtilsFactory = appUtils;
  }
}

/*
 * Static setters that give a SignInFragmentV4 six collaborators: account, credential, login and
 * settings repositories, a Gson instance and a ServiceFactory. Each method writes one field of the
 * given fragment and returns, without null checks. No call depends on another, so the setters may
 * run in any order, but a field stays unset until its setter is called.
 */
package com.lanrivo.v4.fragments;

import com.Ralmemex.hyt.repository.AccountRepository;
import com.Ralmemex.hyt.utils.ServiceFactory;
import com.google.gson.Gson;
import com.lanrivo.v4.repositories.CredentialManager;
import com.lanrivo.v4.repositories.LoginRepository;
import com.lanrivo.v4.repositories.SettingsRepository;

public final class SignInFragmentV4Injector {
  public static void injectAccountRepository(SignInFragmentV4 instance,
      AccountRepository accountRepository) {
    instance.accountRepository = accountRepository;
  }

  /**
   * The CredentialManager passed here is stored in googleCredentialRepository, whatever the method
   * name suggests.
   */
  public static void injectSessionRepository(SignInFragmentV4 instance,
      CredentialManager googleCredentialRepository) {
    instance.googleCredentialRepository = googleCredentialRepository;
  }

  public static void injectGson(SignInFragmentV4 instance, Gson gson) {
    instance.gson = gson;
  }

  public static void injectLoginRepository(SignInFragmentV4 instance,
      LoginRepository loginRepository) {
    instance.loginRepository = loginRepository;
  }

  /**
   * The ServiceFactory is stored in myStaysUtilsFactory.
   */
  public static void injectAppUtils(SignInFragmentV4 instance, ServiceFactory appUtils) {
    instance.myStaysUtilsFactory = appUtils;
  }

  /**
   * Assigns the SettingsRepository unchecked, so null is kept as passed.
   */
  public static void injectSettingsRepository(SignInFragmentV4 instance,
      SettingsRepository settingsRepository) {
    instance.settingsRepository = settingsRepository;
  }
}

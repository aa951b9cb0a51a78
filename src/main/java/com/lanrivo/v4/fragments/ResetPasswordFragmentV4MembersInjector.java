/*
 * Stores the given LoginRepository in ResetPasswordFragmentV4's loginRepository field by direct
 * assignment.
 */
package com.lanrivo.v4.fragments;

import com.lanrivo.v4.repositories.LoginRepository;

public final class ResetPasswordFragmentV4MembersInjector {
  public static void injectLoginRepository(ResetPasswordFragmentV4 instance,
      LoginRepository loginRepository) {
    instance.loginRepository = loginRepository;
  }
}

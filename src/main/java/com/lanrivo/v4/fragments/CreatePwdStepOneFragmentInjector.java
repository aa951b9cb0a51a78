/*
 * Sets the loginRepository field of a CreatePwdStepOneFragmentV4 to the given LoginRepository,
 * replacing any earlier value.
 */
package com.lanrivo.v4.fragments;

import com.lanrivo.v4.repositories.LoginRepository;

public final class CreatePwdStepOneFragmentInjector {
    public static void injectLoginRepository(CreatePwdStepOneFragmentV4 instance, LoginRepository loginRepository) {
        instance.loginRepository = loginRepository;
    }
}

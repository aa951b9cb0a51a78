/*
 * Sets the loginRepository field of a ReqAccountNumberFragmentV4 to the given LoginRepository,
 * overwriting the previous value.
 */
package com.lanrivo.v4.fragments;

import com.lanrivo.v4.repositories.LoginRepository;

public final class ReqAccountNumberFragmentInjector {
    public static void injectLoginRepository(ReqAccountNumberFragmentV4 instance, LoginRepository loginRepository) {
        instance.loginRepository = loginRepository;
    }
}

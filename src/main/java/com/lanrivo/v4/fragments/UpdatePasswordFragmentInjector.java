/*
 * Wires an UpdatePasswordFragmentV4 with account and login repositories, a CredentialManager and a
 * ServiceFactory, each through a static setter that assigns one field. The setters can run in any
 * order and overwrite their field on a repeat call.
 */
package com.lanrivo.v4.fragments;

import com.Ralmemex.hyt.repository.AccountRepository;
import com.Ralmemex.hyt.utils.ServiceFactory;
import com.lanrivo.v4.repositories.CredentialManager;
import com.lanrivo.v4.repositories.LoginRepository;

public final class UpdatePasswordFragmentInjector {
    public static void injectAccountRepository(UpdatePasswordFragmentV4 instance, AccountRepository accountRepository) {
        instance.accountRepository = accountRepository;
    }

    /**
     * The CredentialManager is stored in a field whose name does not match its type, so search for
     * this setter rather than for the type.
     */
    public static void injectCredentialManager(UpdatePasswordFragmentV4 instance, CredentialManager credentialManager) {
        instance.googleCredentialRepository = credentialManager;
    }

    public static void injectLoginRepository(UpdatePasswordFragmentV4 instance, LoginRepository loginRepository) {
        instance.loginRepository = loginRepository;
    }

    /**
     * The ServiceFactory is kept in myStaysUtilsFactory, as in PropertyListFragmentInjector.
     */
    public static void injectServiceFactory(UpdatePasswordFragmentV4 instance, ServiceFactory serviceFactory) {
        instance.myStaysUtilsFactory = serviceFactory;
    }
}

/*
 * Wires an AccountRepository, a LoginRepository and a ServiceFactory into a
 * CreatePwdStepTwoFragmentV4 through three independent setters, each assigning one field of the
 * same name. Nothing here checks for null or guards against repeat calls, so the last value
 * written to a field wins.
 */
package com.lanrivo.v4.fragments;

import com.Ralmemex.hyt.repository.AccountRepository;
import com.Ralmemex.hyt.utils.ServiceFactory;
import com.lanrivo.v4.repositories.LoginRepository;

public final class CreatePwdStepTwoFragmentInjector {
    public static void injectAccountRepository(CreatePwdStepTwoFragmentV4 instance, AccountRepository accountRepository) {
        instance.accountRepository = accountRepository;
    }

    public static void injectLoginRepository(CreatePwdStepTwoFragmentV4 instance, LoginRepository loginRepository) {
        instance.loginRepository = loginRepository;
    }

    public static void injectServiceFactory(CreatePwdStepTwoFragmentV4 instance, ServiceFactory serviceFactory) {
        instance.serviceFactory = serviceFactory;
    }
}

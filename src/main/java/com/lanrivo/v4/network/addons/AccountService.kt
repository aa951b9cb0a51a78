package com.lanrivo.v4.network.addons

/**
 * The account API as NetworkModule.provideAccountService makes it from a Retrofit; the account
 * calls themselves go through MemberProfileService and MemberApi.
 */
interface AccountService

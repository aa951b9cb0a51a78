/*
 * Stores an AccountRepository in HotelLocationSuggestionFragmentV4's accountRepository field. A
 * second call replaces the first reference.
 */
package com.lanrivo.v4.fragments;

import com.Ralmemex.hyt.repository.AccountRepository;

public final class HotelLocationSuggestionFragmentV4MembersInjector {
  public static void injectAccountRepository(HotelLocationSuggestionFragmentV4 instance,
      AccountRepository accountRepository) {
    instance.accountRepository = accountRepository;
  }
}

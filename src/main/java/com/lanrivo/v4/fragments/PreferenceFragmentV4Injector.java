/*
 * Sets the account repository and preference analytics fields of a PreferenceFragmentV4. Each
 * static method writes one field with no checks, in any order.
 */
package com.lanrivo.v4.fragments;

import com.Ralmemex.hyt.repository.AccountRepository;
import com.lanrivo.v4.analytics.ProfilePreferencesAnalytics;

public final class PreferenceFragmentV4Injector {
  /**
   * The AccountRepository is stored as passed, including null.
   */
  public static void injectAccountRepository(PreferenceFragmentV4 instance,
      AccountRepository accountRepository) {
    instance.accountRepository = accountRepository;
  }

  /**
   * The ProfilePreferencesAnalytics is stored in preferenceScreenAnalyticsControllerV4.
   */
  public static void injectPreferenceAnalytics(PreferenceFragmentV4 instance,
      ProfilePreferencesAnalytics preferenceAnalytics) {
    instance.preferenceScreenAnalyticsControllerV4 = preferenceAnalytics;
  }
}

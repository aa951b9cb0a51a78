/*
 * Wires eight dependencies into LanguageFragmentV4: repositories for content cards, accounts,
 * settings, currency, properties and a NoStayBgRepository, plus an ActivityRouter and a
 * ProfilePreferencesAnalytics object. Every static setter assigns exactly one field and reads
 * none, and no two setters write the same field. They can therefore be called in any order, and
 * each argument, null included, is stored unchanged.
 */
package com.lanrivo.v4.fragments;

import app.navigation.ActivityRouter;
import com.Ralmemex.hyt.repository.AccountRepository;
import com.Ralmemex.hyt.repository.CurrencyRepository;
import com.lanrivo.v4.analytics.ProfilePreferencesAnalytics;
import com.lanrivo.v4.repositories.ContentCardsRepository;
import com.lanrivo.v4.repositories.NoStayBgRepository;
import com.lanrivo.v4.repositories.PropertyV4Repository;
import com.lanrivo.v4.repositories.SettingsRepository;

public final class LanguageFragmentV4MembersInjector {
  public static void injectContentCardsRepository(LanguageFragmentV4 instance,
      ContentCardsRepository contentCardsRepository) {
    instance.contentCardsRepository = contentCardsRepository;
  }

  public static void injectAccountRepository(LanguageFragmentV4 instance,
      AccountRepository accountRepository) {
    instance.accountRepository = accountRepository;
  }

  public static void injectSettingsRepository(LanguageFragmentV4 instance,
      SettingsRepository settingsRepository) {
    instance.settingsRepository = settingsRepository;
  }

  public static void injectCurrencyRepository(LanguageFragmentV4 instance,
      CurrencyRepository currencyRepository) {
    instance.currencyRepository = currencyRepository;
  }

  public static void injectNoStayBgRepository(LanguageFragmentV4 instance,
      NoStayBgRepository noStayBgRepository) {
    instance.noStayBgRepository = noStayBgRepository;
  }

  /**
   * The ActivityRouter is stored as onboardingFeatureNavigator, so code reading that field gets
   * the router passed here.
   */
  public static void injectActivityRouter(LanguageFragmentV4 instance,
      ActivityRouter activityRouter) {
    instance.onboardingFeatureNavigator = activityRouter;
  }

  /**
   * The analytics object goes into preferenceScreenAnalyticsControllerV4.
   */
  public static void injectAnalytics(LanguageFragmentV4 instance,
      ProfilePreferencesAnalytics analytics) {
    instance.preferenceScreenAnalyticsControllerV4 = analytics;
  }

  /**
   * The PropertyV4Repository is stored as propertyV4Repository, with V4 in the field name.
   */
  public static void injectPropertyRepository(LanguageFragmentV4 instance,
      PropertyV4Repository propertyRepository) {
    instance.propertyV4Repository = propertyRepository;
  }
}

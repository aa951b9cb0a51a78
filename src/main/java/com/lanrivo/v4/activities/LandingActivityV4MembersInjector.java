/*
 * Static setters that fill six dependency fields of a LandingActivityV4. Each is a plain
 * assignment that overwrites any earlier value.
 */
package com.lanrivo.v4.activities;

import app.navigation.ActivityRouter;
import com.Ralmemex.hyt.analytics.HyattAnalyticsManager;
import com.Ralmemex.hyt.repository.CurrencyRepository;
import com.lanrivo.v4.repositories.PropertyV4Repository;
import com.lanrivo.v4.repositories.SettingsRepository;
import com.lanrivo.v4.utils.StartupTimeTracker;

public final class LandingActivityV4MembersInjector {
  /**
   * The method name and its target field differ: this one fills appStartupTimeUtils with a
   * StartupTimeTracker.
   */
  public static void injectLandingHelper(
      LandingActivityV4 instance, StartupTimeTracker appStartupTimeUtils) {
    instance.appStartupTimeUtils = appStartupTimeUtils;
  }

  public static void injectCurrencyRepository(
      LandingActivityV4 instance, CurrencyRepository currencyRepository) {
    instance.currencyRepository = currencyRepository;
  }

  public static void injectAnalyticsManager(
      LandingActivityV4 instance, HyattAnalyticsManager hyattAnalyticsManager) {
    instance.hyattAnalyticsManager = hyattAnalyticsManager;
  }

  /**
   * Fills onboardingFeatureNavigator with an ActivityRouter; no separate state object is set.
   */
  public static void injectLandingState(
      LandingActivityV4 instance, ActivityRouter onboardingFeatureNavigator) {
    instance.onboardingFeatureNavigator = onboardingFeatureNavigator;
  }

  /**
   * The property repository is stored in propertyV4Repository.
   */
  public static void injectPropertyRepository(
      LandingActivityV4 instance, PropertyV4Repository propertyV4Repository) {
    instance.propertyV4Repository = propertyV4Repository;
  }

  public static void injectSettingsRepository(
      LandingActivityV4 instance, SettingsRepository settingsRepository) {
    instance.settingsRepository = settingsRepository;
  }
}

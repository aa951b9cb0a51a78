/*
 * Equips AppSettingsFragment with a SettingsRepository and an AppSettingsAnalytics object. The
 * analytics object goes into settingsScreenAnalyticsController, whose name differs from the
 * setter's parameter.
 */
package com.lanrivo.v4.fragments;

import com.lanrivo.v4.analytics.AppSettingsAnalytics;
import com.lanrivo.v4.repositories.SettingsRepository;

public final class AppSettingsFragmentMembersInjector {
  public static void injectSettingsRepository(AppSettingsFragment instance,
      SettingsRepository settingsRepository) {
    instance.settingsRepository = settingsRepository;
  }

  public static void injectAnalytics(AppSettingsFragment instance, AppSettingsAnalytics analytics) {
    instance.settingsScreenAnalyticsController = analytics;
  }
}

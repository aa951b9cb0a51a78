/*
 * Static setters that give a FindHotelsResultMapFragmentV4 its favorites, map analytics, property
 * and settings dependencies. Each method is a single unchecked field assignment on the given
 * fragment, and none relies on another having run first.
 */
package com.lanrivo.v4.fragments;

import com.lanrivo.v4.analytics.HotelSearchAnalytics;
import com.lanrivo.v4.repositories.FavoriteRepository;
import com.lanrivo.v4.repositories.PropertyV4Repository;
import com.lanrivo.v4.repositories.SettingsRepository;

public final class FindHotelsResultMapFragmentV4Injector {
  public static void injectFavoriteRepository(FindHotelsResultMapFragmentV4 instance,
      FavoriteRepository favoriteRepository) {
    instance.favoriteRepository = favoriteRepository;
  }

  /**
   * The HotelSearchAnalytics is stored in findResultMapScreenAnalyticsControllerV4.
   */
  public static void injectMapAnalytics(FindHotelsResultMapFragmentV4 instance,
      HotelSearchAnalytics mapAnalytics) {
    instance.findResultMapScreenAnalyticsControllerV4 = mapAnalytics;
  }

  /**
   * The PropertyV4Repository is written to propertiesRepository.
   */
  public static void injectPropertyV4Repository(FindHotelsResultMapFragmentV4 instance,
      PropertyV4Repository propertyRepository) {
    instance.propertiesRepository = propertyRepository;
  }

  /**
   * Assigns the SettingsRepository as passed, with no null check.
   */
  public static void injectSettingsRepository(FindHotelsResultMapFragmentV4 instance,
      SettingsRepository settingsRepository) {
    instance.settingsRepository = settingsRepository;
  }
}

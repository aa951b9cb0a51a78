/*
 * Gives HotelInfoFragmentV4 its property and settings repositories through two static setters.
 * Each setter assigns one field, so either order leaves the same result.
 */
package com.lanrivo.v4.fragments;

import com.lanrivo.v4.repositories.PropertyV4Repository;
import com.lanrivo.v4.repositories.SettingsRepository;

public final class HotelInfoFragmentV4MembersInjector {
  public static void injectPropertyRepository(HotelInfoFragmentV4 instance,
      PropertyV4Repository propertyRepository) {
    instance.propertyRepository = propertyRepository;
  }

  public static void injectSettingsRepository(HotelInfoFragmentV4 instance,
      SettingsRepository settingsRepository) {
    instance.settingsRepository = settingsRepository;
  }
}

/*
 * Sets the settingsRepository field of NotificationSettingsFragmentV4 to the given
 * SettingsRepository, with no check on the argument.
 */
package com.lanrivo.v4.fragments;

import com.lanrivo.v4.repositories.SettingsRepository;

public final class NotificationSettingsFragmentV4MembersInjector {
  public static void injectSettingsRepository(NotificationSettingsFragmentV4 instance,
      SettingsRepository settingsRepository) {
    instance.settingsRepository = settingsRepository;
  }
}

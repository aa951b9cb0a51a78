/*
 * Static setters that assign nine collaborators, such as routers, repositories, a ServiceFactory
 * and a shortcut manager, to fields of a MainActivityV4. Each call overwrites its field
 * unconditionally. Several method names do not match the fields they fill, so check the
 * assignment, not the name.
 */
package com.lanrivo.v4.activities;

import app.navigation.ContactRouter;
import app.navigation.ScreenRouter;
import com.Ralmemex.hyt.repository.ReservationsRepository;
import com.Ralmemex.hyt.utils.ServiceFactory;
import com.lanrivo.v4.repositories.AppShortcutManager;
import com.lanrivo.v4.repositories.FavoriteRepository;
import com.lanrivo.v4.repositories.OffersRepository;
import com.lanrivo.v4.repositories.PropertyV4Repository;
import com.lanrivo.v4.repositories.SettingsRepository;

public final class MainActivityV4MembersInjector {
  /**
   * Fills screenRouter with the ScreenRouter, which is passed in as fragmentFactory; no session
   * object is set.
   */
  public static void injectSessionHelper(
      MainActivityV4 instance, ScreenRouter fragmentFactory) {
    instance.screenRouter = fragmentFactory;
  }

  /**
   * Fills contactRouter, not an account field.
   */
  public static void injectAccountHelper(
      MainActivityV4 instance, ContactRouter contactRouter) {
    instance.contactRouter = contactRouter;
  }

  public static void injectFavoriteRepository(
      MainActivityV4 instance, FavoriteRepository favoriteRepository) {
    instance.favoriteRepository = favoriteRepository;
  }

  /**
   * The ServiceFactory is stored as dataUpdater.
   */
  public static void injectAppUtils(
      MainActivityV4 instance, ServiceFactory dataUpdater) {
    instance.dataUpdater = dataUpdater;
  }

  public static void injectOffersRepository(
      MainActivityV4 instance, OffersRepository offersRepository) {
    instance.offersRepository = offersRepository;
  }

  public static void injectPropertyRepository(
      MainActivityV4 instance, PropertyV4Repository propertyRepository) {
    instance.propertyRepository = propertyRepository;
  }

  public static void injectReservationsRepository(
      MainActivityV4 instance, ReservationsRepository reservationsRepository) {
    instance.reservationsRepository = reservationsRepository;
  }

  public static void injectSettingsRepository(
      MainActivityV4 instance, SettingsRepository settingsRepository) {
    instance.settingsRepository = settingsRepository;
  }

  /**
   * Stores an AppShortcutManager in shortcutRepository; no profile repository is involved.
   */
  public static void injectProfileRepository(
      MainActivityV4 instance, AppShortcutManager shortcutRepository) {
    instance.shortcutRepository = shortcutRepository;
  }
}

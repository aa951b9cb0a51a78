/*
 * Wires FavoritesFragmentV4 with a FavoriteRepository, a ServiceFactory and a
 * PropertyV4Repository, using one static setter per field and no state shared between them.
 */
package com.lanrivo.v4.fragments;

import com.Ralmemex.hyt.utils.ServiceFactory;
import com.lanrivo.v4.repositories.FavoriteRepository;
import com.lanrivo.v4.repositories.PropertyV4Repository;

public final class FavoritesFragmentV4MembersInjector {
  public static void injectFavoriteRepository(FavoritesFragmentV4 instance,
      FavoriteRepository favoriteRepository) {
    instance.favoriteRepository = favoriteRepository;
  }

  public static void injectHelper(FavoritesFragmentV4 instance, ServiceFactory helper) {
    instance.myStaysUtilsFactory = helper;
  }

  /**
   * The repository is stored under propertyV4Repository, so the setter and field names differ.
   */
  public static void injectPropertyRepository(FavoritesFragmentV4 instance,
      PropertyV4Repository propertyRepository) {
    instance.propertyV4Repository = propertyRepository;
  }
}

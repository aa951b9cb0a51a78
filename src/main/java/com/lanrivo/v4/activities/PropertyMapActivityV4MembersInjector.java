/*
 * Static setters that give a PropertyMapActivityV4 its favorites repository, ServiceFactory and
 * property repository by direct field assignment.
 */
package com.lanrivo.v4.activities;

import com.Ralmemex.hyt.utils.ServiceFactory;
import com.lanrivo.v4.repositories.FavoriteRepository;
import com.lanrivo.v4.repositories.PropertyV4Repository;

public final class PropertyMapActivityV4MembersInjector {
  public static void injectFavoriteRepository(
      PropertyMapActivityV4 instance, FavoriteRepository favoriteRepository) {
    instance.favoriteRepository = favoriteRepository;
  }

  /**
   * The ServiceFactory lands in serviceFactory, even though the method is named injectAppUtils.
   */
  public static void injectAppUtils(
      PropertyMapActivityV4 instance, ServiceFactory serviceFactory) {
    instance.serviceFactory = serviceFactory;
  }

  public static void injectPropertyRepository(
      PropertyMapActivityV4 instance, PropertyV4Repository propertyRepository) {
    instance.propertyRepository = propertyRepository;
  }
}

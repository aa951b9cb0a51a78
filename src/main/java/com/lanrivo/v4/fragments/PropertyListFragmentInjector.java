/*
 * Gives a PropertyListFragmentV4 its FavoriteRepository, ServiceFactory and PropertyV4Repository
 * through three order-independent setters, each overwriting one field.
 */
package com.lanrivo.v4.fragments;

import com.Ralmemex.hyt.utils.ServiceFactory;
import com.lanrivo.v4.repositories.FavoriteRepository;
import com.lanrivo.v4.repositories.PropertyV4Repository;

public final class PropertyListFragmentInjector {
    public static void injectFavoriteRepository(PropertyListFragmentV4 instance, FavoriteRepository favoriteRepository) {
        instance.favoriteRepository = favoriteRepository;
    }

    /**
     * The ServiceFactory is kept in myStaysUtilsFactory, matching BaseRegionListFragmentInjector.
     */
    public static void injectServiceFactory(PropertyListFragmentV4 instance, ServiceFactory serviceFactory) {
        instance.myStaysUtilsFactory = serviceFactory;
    }

    public static void injectPropertyV4Repository(PropertyListFragmentV4 instance, PropertyV4Repository propertyV4Repository) {
        instance.propertyRepository = propertyV4Repository;
    }
}

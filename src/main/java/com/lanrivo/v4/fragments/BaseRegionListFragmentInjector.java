/*
 * Fills two fields of a BaseRegionListFragmentV4, one with a ServiceFactory and one with a
 * PropertyV4Repository; each setter overwrites its own field and neither depends on the other.
 */
package com.lanrivo.v4.fragments;

import com.Ralmemex.hyt.utils.ServiceFactory;
import com.lanrivo.v4.repositories.PropertyV4Repository;

public final class BaseRegionListFragmentInjector {
    /**
     * The field is named myStaysUtilsFactory, not after its ServiceFactory type.
     */
    public static void injectServiceFactory(BaseRegionListFragmentV4 instance, ServiceFactory serviceFactory) {
        instance.myStaysUtilsFactory = serviceFactory;
    }

    public static void injectPropertyV4Repository(BaseRegionListFragmentV4 instance, PropertyV4Repository propertyV4Repository) {
        instance.propertyRepository = propertyV4Repository;
    }
}

/*
 * Sets the myStaysUtilsFactory field of a CountryStateListFragmentV4 to the given ServiceFactory,
 * replacing any earlier value.
 */
package com.lanrivo.v4.fragments;

import com.Ralmemex.hyt.utils.ServiceFactory;

public final class UtilsFragmentInjector {
    public static void injectServiceFactory(CountryStateListFragmentV4 instance, ServiceFactory serviceFactory) {
        instance.myStaysUtilsFactory = serviceFactory;
    }
}

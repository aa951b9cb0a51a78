/*
 * Both setters write fields of an OffersFragment: the HotelDetailScreenAnalyticsControllerV4 goes
 * into analyticsController and the PropertyV4Repository into propertyRepository. They are
 * independent, and each overwrites its field.
 */
package com.lanrivo.v4.fragments;

import com.lanrivo.v4.analytics.HotelDetailScreenAnalyticsControllerV4;
import com.lanrivo.v4.repositories.PropertyV4Repository;

public final class HotelDetailFragmentInjector {
    public static void injectHotelDetailScreenAnalyticsController(OffersFragment instance, HotelDetailScreenAnalyticsControllerV4 hotelDetailScreenAnalyticsControllerV4) {
        instance.analyticsController = hotelDetailScreenAnalyticsControllerV4;
    }

    public static void injectPropertyV4Repository(OffersFragment instance, PropertyV4Repository propertyV4Repository) {
        instance.propertyRepository = propertyV4Repository;
    }
}

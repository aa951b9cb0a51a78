/*
 * Supplies ParkingTransportationFragment with a HotelDetailScreenAnalyticsControllerV4 and a
 * PropertyV4Repository. The two setters assign separate fields and share no state, so either may
 * be called first.
 */
package com.lanrivo.v4.fragments;

import com.lanrivo.v4.analytics.HotelDetailScreenAnalyticsControllerV4;
import com.lanrivo.v4.repositories.PropertyV4Repository;

public final class ParkingTransportationFragmentMembersInjector {
  public static void injectAnalyticsController(ParkingTransportationFragment instance,
      HotelDetailScreenAnalyticsControllerV4 analyticsController) {
    instance.analyticsController = analyticsController;
  }

  public static void injectPropertyRepository(ParkingTransportationFragment instance,
      PropertyV4Repository propertyRepository) {
    instance.propertyRepository = propertyRepository;
  }
}

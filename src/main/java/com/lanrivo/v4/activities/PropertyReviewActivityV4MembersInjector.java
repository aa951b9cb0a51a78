/*
 * Static setters that give a PropertyReviewActivityV4 its hotel detail analytics controller and
 * property repository, each by direct field assignment.
 */
package com.lanrivo.v4.activities;

import com.lanrivo.v4.analytics.HotelDetailScreenAnalyticsControllerV4;
import com.lanrivo.v4.repositories.PropertyV4Repository;

public final class PropertyReviewActivityV4MembersInjector {
  /**
   * The hotel detail screen's analytics controller is stored as analyticsController.
   */
  public static void injectAnalyticsController(
      PropertyReviewActivityV4 instance,
      HotelDetailScreenAnalyticsControllerV4 analyticsController) {
    instance.analyticsController = analyticsController;
  }

  public static void injectPropertyRepository(
      PropertyReviewActivityV4 instance, PropertyV4Repository propertyRepository) {
    instance.propertyRepository = propertyRepository;
  }
}

/*
 * Gives PhotoGalleryFragmentV4 a HotelDetailScreenAnalyticsControllerV4 by assigning its
 * analyticsController field, overwriting any earlier controller.
 */
package com.lanrivo.v4.fragments;

import com.lanrivo.v4.analytics.HotelDetailScreenAnalyticsControllerV4;

public final class PhotoGalleryFragmentV4MembersInjector {
  public static void injectAnalyticsController(PhotoGalleryFragmentV4 instance,
      HotelDetailScreenAnalyticsControllerV4 analyticsController) {
    instance.analyticsController = analyticsController;
  }
}

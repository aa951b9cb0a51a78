/*
 * Provides HotelGalleryViewModel instances, each built around a
 * HotelDetailScreenAnalyticsControllerV4. get() reads the provider passed to the constructor or to
 * create, and its value goes to newInstance, which calls the view model's constructor.
 */
package com.lanrivo.v4.viewmodels;

import com.lanrivo.v4.analytics.HotelDetailScreenAnalyticsControllerV4;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class HotelDetailAnalyticsViewModelFactory implements Factory<HotelGalleryViewModel> {
  private final Provider<HotelDetailScreenAnalyticsControllerV4> analyticsControllerProvider;

  public HotelDetailAnalyticsViewModelFactory(
      Provider<HotelDetailScreenAnalyticsControllerV4> analyticsControllerProvider) {
    this.analyticsControllerProvider = analyticsControllerProvider;
  }

  @Override
  public HotelGalleryViewModel get() {
    // A new gallery view model is made on each call; the controller is shared only if the provider
    // returns the same object each time.
    return newInstance(analyticsControllerProvider.get());
  }

  public static HotelDetailAnalyticsViewModelFactory create(
      Provider<HotelDetailScreenAnalyticsControllerV4> analyticsControllerProvider) {
    return new HotelDetailAnalyticsViewModelFactory(analyticsControllerProvider);
  }

  public static HotelGalleryViewModel newInstance(
      HotelDetailScreenAnalyticsControllerV4 analyticsController) {
    return new HotelGalleryViewModel(analyticsController);
  }
}

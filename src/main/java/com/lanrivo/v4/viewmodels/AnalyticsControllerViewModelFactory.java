/*
 * Builds a RoomDetailViewModel from a HotelDetailScreenAnalyticsControllerV4 for the dependency
 * injection container. get() asks the stored provider for a controller and hands it to
 * newInstance, which calls the constructor. create wraps a provider in a new factory.
 */
package com.lanrivo.v4.viewmodels;

import com.lanrivo.v4.analytics.HotelDetailScreenAnalyticsControllerV4;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class AnalyticsControllerViewModelFactory implements Factory<RoomDetailViewModel> {
  private final Provider<HotelDetailScreenAnalyticsControllerV4> analyticsControllerProvider;

  public AnalyticsControllerViewModelFactory(
      Provider<HotelDetailScreenAnalyticsControllerV4> analyticsControllerProvider) {
    this.analyticsControllerProvider = analyticsControllerProvider;
  }

  @Override
  public RoomDetailViewModel get() {
    // Each call makes a new view model; whether the controller is shared between them depends on
    // the provider passed to the constructor.
    return newInstance(analyticsControllerProvider.get());
  }

  public static AnalyticsControllerViewModelFactory create(
      Provider<HotelDetailScreenAnalyticsControllerV4> analyticsControllerProvider) {
    return new AnalyticsControllerViewModelFactory(analyticsControllerProvider);
  }

  public static RoomDetailViewModel newInstance(
      HotelDetailScreenAnalyticsControllerV4 analyticsController) {
    return new RoomDetailViewModel(analyticsController);
  }
}

/*
 * Dagger factory that builds a new HotelDetailViewModel per get() call. The view model's single
 * dependency, the hotel detail analytics controller, is pulled from the provider only at that
 * point.
 */
package com.lanrivo.v4.viewmodels;

import com.lanrivo.v4.analytics.HotelDetailScreenAnalyticsControllerV4;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class HotelDetailViewModelFactory implements Factory<HotelDetailViewModel> {
  private final Provider<HotelDetailScreenAnalyticsControllerV4> analyticsProvider;

  public HotelDetailViewModelFactory(Provider<HotelDetailScreenAnalyticsControllerV4> analyticsProvider) {
    this.analyticsProvider = analyticsProvider;
  }

  public static HotelDetailViewModelFactory create(
      Provider<HotelDetailScreenAnalyticsControllerV4> analyticsProvider) {
    return new HotelDetailViewModelFactory(analyticsProvider);
  }

  /**
   * Constructs the view model without any provider. get() delegates here, so construction lives in
   * one place.
   */
  public static HotelDetailViewModel newInstance(HotelDetailScreenAnalyticsControllerV4 analytics) {
    return new HotelDetailViewModel(analytics);
  }

  @Override
  public HotelDetailViewModel get() {
    return newInstance(analyticsProvider.get());
  }
}

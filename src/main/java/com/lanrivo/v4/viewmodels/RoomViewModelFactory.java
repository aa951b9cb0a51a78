/*
 * Dagger factory that creates a RoomViewModel per get() call. It passes in the hotel detail
 * analytics controller, obtained from the provider when get() runs.
 */
package com.lanrivo.v4.viewmodels;

import com.lanrivo.v4.analytics.HotelDetailScreenAnalyticsControllerV4;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class RoomViewModelFactory implements Factory<RoomViewModel> {
  private final Provider<HotelDetailScreenAnalyticsControllerV4> analyticsProvider;

  public RoomViewModelFactory(Provider<HotelDetailScreenAnalyticsControllerV4> analyticsProvider) {
    this.analyticsProvider = analyticsProvider;
  }

  public static RoomViewModelFactory create(
      Provider<HotelDetailScreenAnalyticsControllerV4> analyticsProvider) {
    return new RoomViewModelFactory(analyticsProvider);
  }

  /**
   * Builds the view model without a provider. get() delegates here, so both paths match.
   */
  public static RoomViewModel newInstance(HotelDetailScreenAnalyticsControllerV4 analytics) {
    return new RoomViewModel(analytics);
  }

  @Override
  public RoomViewModel get() {
    return newInstance(analyticsProvider.get());
  }
}

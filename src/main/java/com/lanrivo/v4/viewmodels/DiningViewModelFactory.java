/*
 * Dagger factory that creates a new DiningViewModel on every get() call. It wires in the hotel
 * detail screen analytics controller, taken from its provider at the time of the call.
 */
package com.lanrivo.v4.viewmodels;

import com.lanrivo.v4.analytics.HotelDetailScreenAnalyticsControllerV4;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class DiningViewModelFactory implements Factory<DiningViewModel> {
  private final Provider<HotelDetailScreenAnalyticsControllerV4> analyticsProvider;

  public DiningViewModelFactory(Provider<HotelDetailScreenAnalyticsControllerV4> analyticsProvider) {
    this.analyticsProvider = analyticsProvider;
  }

  public static DiningViewModelFactory create(
      Provider<HotelDetailScreenAnalyticsControllerV4> analyticsProvider) {
    return new DiningViewModelFactory(analyticsProvider);
  }

  /**
   * Direct construction path that skips the provider. get() delegates to it, so both routes build
   * the view model the same way.
   */
  public static DiningViewModel newInstance(HotelDetailScreenAnalyticsControllerV4 analytics) {
    return new DiningViewModel(analytics);
  }

  @Override
  public DiningViewModel get() {
    return newInstance(analyticsProvider.get());
  }
}

/*
 * Dagger factory that gives each get() caller a new HotelAttractionsViewModel. The view model
 * receives the hotel detail analytics controller, resolved from the provider during that call
 * rather than at construction.
 */
package com.lanrivo.v4.viewmodels;

import com.lanrivo.v4.analytics.HotelDetailScreenAnalyticsControllerV4;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class HotelAttractionsViewModelFactory implements Factory<HotelAttractionsViewModel> {
  private final Provider<HotelDetailScreenAnalyticsControllerV4> analyticsProvider;

  public HotelAttractionsViewModelFactory(Provider<HotelDetailScreenAnalyticsControllerV4> analyticsProvider) {
    this.analyticsProvider = analyticsProvider;
  }

  public static HotelAttractionsViewModelFactory create(
      Provider<HotelDetailScreenAnalyticsControllerV4> analyticsProvider) {
    return new HotelAttractionsViewModelFactory(analyticsProvider);
  }

  /**
   * Builds the view model from an analytics controller the caller already holds. get() uses this
   * same path after reading the provider.
   */
  public static HotelAttractionsViewModel newInstance(
      HotelDetailScreenAnalyticsControllerV4 analytics) {
    return new HotelAttractionsViewModel(analytics);
  }

  @Override
  public HotelAttractionsViewModel get() {
    return newInstance(analyticsProvider.get());
  }
}

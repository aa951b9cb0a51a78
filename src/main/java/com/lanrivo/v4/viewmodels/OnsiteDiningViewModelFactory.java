/*
 * Dagger factory that returns a new OnsiteDiningViewModel for each get() call. The view model is
 * built with the hotel detail analytics controller, which the provider resolves during that call.
 */
package com.lanrivo.v4.viewmodels;

import com.lanrivo.v4.analytics.HotelDetailScreenAnalyticsControllerV4;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class OnsiteDiningViewModelFactory implements Factory<OnsiteDiningViewModel> {
  private final Provider<HotelDetailScreenAnalyticsControllerV4> analyticsProvider;

  public OnsiteDiningViewModelFactory(Provider<HotelDetailScreenAnalyticsControllerV4> analyticsProvider) {
    this.analyticsProvider = analyticsProvider;
  }

  public static OnsiteDiningViewModelFactory create(
      Provider<HotelDetailScreenAnalyticsControllerV4> analyticsProvider) {
    return new OnsiteDiningViewModelFactory(analyticsProvider);
  }

  /**
   * Static construction route for callers that already hold the analytics controller. get() shares
   * it after resolving the provider.
   */
  public static OnsiteDiningViewModel newInstance(
      HotelDetailScreenAnalyticsControllerV4 analytics) {
    return new OnsiteDiningViewModel(analytics);
  }

  @Override
  public OnsiteDiningViewModel get() {
    return newInstance(analyticsProvider.get());
  }
}

/*
 * Dagger factory that builds a HotelDetailScreenAnalyticsControllerV4 from an analytics manager
 * and a service factory. The constructor or create stores both providers. Each get() resolves
 * them, manager first, and hands the pair to the static newInstance, so every get() returns a
 * newly constructed controller.
 */
package com.lanrivo.v4.analytics;

import com.Ralmemex.hyt.analytics.HyattAnalyticsManager;
import com.Ralmemex.hyt.utils.ServiceFactory;

public final class HotelDetailScreenAnalyticsControllerV4Factory implements dagger.internal.Factory<HotelDetailScreenAnalyticsControllerV4> {
  private final javax.inject.Provider<HyattAnalyticsManager> analyticsManagerProvider;

  private final javax.inject.Provider<ServiceFactory> utilsProvider;

  public HotelDetailScreenAnalyticsControllerV4Factory(
      javax.inject.Provider<HyattAnalyticsManager> analyticsManagerProvider,
      javax.inject.Provider<ServiceFactory> utilsProvider) {
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.utilsProvider = utilsProvider;
  }

  public static HotelDetailScreenAnalyticsControllerV4Factory create(
      javax.inject.Provider<HyattAnalyticsManager> analyticsManagerProvider,
      javax.inject.Provider<ServiceFactory> utilsProvider) {
    return new HotelDetailScreenAnalyticsControllerV4Factory(analyticsManagerProvider, utilsProvider);
  }

  /**
   * The argument order matches the controller constructor: manager, then service factory.
   */
  public static HotelDetailScreenAnalyticsControllerV4 newInstance(HyattAnalyticsManager analyticsManager,
      ServiceFactory utils) {
    return new HotelDetailScreenAnalyticsControllerV4(analyticsManager, utils);
  }

  @Override
  public HotelDetailScreenAnalyticsControllerV4 get() {
    return newInstance(analyticsManagerProvider.get(), utilsProvider.get());
  }
}

/*
 * Provides MyReservationsAnalytics through Dagger. The two stored providers are not touched until
 * get(), which reads the analytics manager and then the service factory and passes both to
 * newInstance. create and the public constructor do the same thing: each only records the
 * providers.
 */
package com.lanrivo.v4.analytics;

import com.Ralmemex.hyt.analytics.HyattAnalyticsManager;
import com.Ralmemex.hyt.utils.ServiceFactory;

public final class MyReservationsAnalyticsFactory implements dagger.internal.Factory<MyReservationsAnalytics> {
  private final javax.inject.Provider<HyattAnalyticsManager> analyticsManagerProvider;

  private final javax.inject.Provider<ServiceFactory> utilsProvider;

  public MyReservationsAnalyticsFactory(
      javax.inject.Provider<HyattAnalyticsManager> analyticsManagerProvider,
      javax.inject.Provider<ServiceFactory> utilsProvider) {
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.utilsProvider = utilsProvider;
  }

  public static MyReservationsAnalyticsFactory create(
      javax.inject.Provider<HyattAnalyticsManager> analyticsManagerProvider,
      javax.inject.Provider<ServiceFactory> utilsProvider) {
    return new MyReservationsAnalyticsFactory(analyticsManagerProvider, utilsProvider);
  }

  /**
   * Builds an instance from values that are already resolved, with no provider lookup.
   */
  public static MyReservationsAnalytics newInstance(HyattAnalyticsManager analyticsManager,
      ServiceFactory utils) {
    return new MyReservationsAnalytics(analyticsManager, utils);
  }

  @Override
  public MyReservationsAnalytics get() {
    return newInstance(analyticsManagerProvider.get(), utilsProvider.get());
  }
}

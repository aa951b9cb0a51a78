package com.lanrivo.v4.analytics;

import com.Ralmemex.hyt.analytics.HyattAnalyticsManager;
import com.Ralmemex.hyt.utils.ServiceFactory;

/**
 * Produces a new HotelDetailScreenAnalyticsControllerV4 on each get(), reading the manager and
 * ServiceFactory providers at call time.
 */
public final class HotelDetailScreenAnalyticsControllerV4Factory implements h.b.e_2<HotelDetailScreenAnalyticsControllerV4> {
  private final j.a.a_2<HyattAnalyticsManager> analyticsManagerProvider;

  private final j.a.a_2<ServiceFactory> utilsProvider;

  public HotelDetailScreenAnalyticsControllerV4Factory(
      j.a.a_2<HyattAnalyticsManager> analyticsManagerProvider,
      j.a.a_2<ServiceFactory> utilsProvider) {
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.utilsProvider = utilsProvider;
  }

  public static HotelDetailScreenAnalyticsControllerV4Factory create(
      j.a.a_2<HyattAnalyticsManager> analyticsManagerProvider,
      j.a.a_2<ServiceFactory> utilsProvider) {
    return new HotelDetailScreenAnalyticsControllerV4Factory(analyticsManagerProvider, utilsProvider);
  }

  /**
   * get() delegates here, so both creation paths pass dependencies in the same order.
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

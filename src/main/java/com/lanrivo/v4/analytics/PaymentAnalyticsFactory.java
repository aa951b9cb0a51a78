package com.lanrivo.v4.analytics;

import com.Ralmemex.hyt.analytics.HyattAnalyticsManager;
import com.Ralmemex.hyt.utils.ServiceFactory;

/**
 * Each get() yields a new PaymentAnalytics with dependencies fetched from the providers at that
 * moment.
 */
public final class PaymentAnalyticsFactory implements h.b.e_2<PaymentAnalytics> {
  private final j.a.a_2<HyattAnalyticsManager> analyticsManagerProvider;

  private final j.a.a_2<ServiceFactory> utilsProvider;

  public PaymentAnalyticsFactory(
      j.a.a_2<HyattAnalyticsManager> analyticsManagerProvider,
      j.a.a_2<ServiceFactory> utilsProvider) {
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.utilsProvider = utilsProvider;
  }

  public static PaymentAnalyticsFactory create(
      j.a.a_2<HyattAnalyticsManager> analyticsManagerProvider,
      j.a.a_2<ServiceFactory> utilsProvider) {
    return new PaymentAnalyticsFactory(analyticsManagerProvider, utilsProvider);
  }

  public static PaymentAnalytics newInstance(HyattAnalyticsManager analyticsManager,
      ServiceFactory utils) {
    return new PaymentAnalytics(analyticsManager, utils);
  }

  @Override
  public PaymentAnalytics get() {
    return newInstance(analyticsManagerProvider.get(), utilsProvider.get());
  }
}

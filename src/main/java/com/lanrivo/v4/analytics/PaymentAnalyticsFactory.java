/*
 * Dagger factory for PaymentAnalytics. It records an analytics manager provider and a service
 * factory provider. Each get() resolves both, in that order, and constructs a new PaymentAnalytics
 * through newInstance.
 */
package com.lanrivo.v4.analytics;

import com.Ralmemex.hyt.analytics.HyattAnalyticsManager;
import com.Ralmemex.hyt.utils.ServiceFactory;

public final class PaymentAnalyticsFactory implements dagger.internal.Factory<PaymentAnalytics> {
  private final javax.inject.Provider<HyattAnalyticsManager> analyticsManagerProvider;

  private final javax.inject.Provider<ServiceFactory> utilsProvider;

  public PaymentAnalyticsFactory(
      javax.inject.Provider<HyattAnalyticsManager> analyticsManagerProvider,
      javax.inject.Provider<ServiceFactory> utilsProvider) {
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.utilsProvider = utilsProvider;
  }

  public static PaymentAnalyticsFactory create(
      javax.inject.Provider<HyattAnalyticsManager> analyticsManagerProvider,
      javax.inject.Provider<ServiceFactory> utilsProvider) {
    return new PaymentAnalyticsFactory(analyticsManagerProvider, utilsProvider);
  }

  public static PaymentAnalytics newInstance(HyattAnalyticsManager analyticsManager,
      ServiceFactory utils) {
    return new PaymentAnalytics(analyticsManager, utils);
  }

  /**
   * If a provider throws, get() throws before any PaymentAnalytics is built.
   */
  @Override
  public PaymentAnalytics get() {
    return newInstance(analyticsManagerProvider.get(), utilsProvider.get());
  }
}

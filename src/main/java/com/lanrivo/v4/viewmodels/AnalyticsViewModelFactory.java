package com.lanrivo.v4.viewmodels;

import com.Ralmemex.hyt.analytics.HyattAnalyticsManager;
import com.Ralmemex.hyt.utils.ServiceFactory;

import h.b.e_2;
import j.a.a_2;

/**
 * Named for analytics but builds MarketingOffersViewModel, from a ServiceFactory and a
 * HyattAnalyticsManager in that order.
 */
public final class AnalyticsViewModelFactory implements e_2<MarketingOffersViewModel> {
  private final a_2<ServiceFactory> appUtilsProvider;

  private final a_2<HyattAnalyticsManager> analyticsManagerProvider;

  public AnalyticsViewModelFactory(a_2<ServiceFactory> appUtilsProvider,
      a_2<HyattAnalyticsManager> analyticsManagerProvider) {
    this.appUtilsProvider = appUtilsProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
  }

  @Override
  public MarketingOffersViewModel get() {
    // Both providers are read on every call, so each get() returns a new MarketingOffersViewModel.
    return newInstance(appUtilsProvider.get(), analyticsManagerProvider.get());
  }

  public static AnalyticsViewModelFactory create(a_2<ServiceFactory> appUtilsProvider,
      a_2<HyattAnalyticsManager> analyticsManagerProvider) {
    return new AnalyticsViewModelFactory(appUtilsProvider, analyticsManagerProvider);
  }

  /**
   * Static path for callers that already hold both dependencies and need no provider.
   */
  public static MarketingOffersViewModel newInstance(ServiceFactory appUtils,
      HyattAnalyticsManager analyticsManager) {
    return new MarketingOffersViewModel(appUtils, analyticsManager);
  }
}

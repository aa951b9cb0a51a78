/*
 * Builds a MarketingOffersViewModel for Dagger from two providers: get() pulls a ServiceFactory
 * and an analytics manager from them and hands both to newInstance, which calls the view model
 * constructor.
 */
package com.lanrivo.v4.viewmodels;

import com.Ralmemex.hyt.analytics.HyattAnalyticsManager;
import com.Ralmemex.hyt.utils.ServiceFactory;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class AnalyticsViewModelFactory implements Factory<MarketingOffersViewModel> {
  private final Provider<ServiceFactory> appUtilsProvider;

  private final Provider<HyattAnalyticsManager> analyticsManagerProvider;

  public AnalyticsViewModelFactory(Provider<ServiceFactory> appUtilsProvider,
      Provider<HyattAnalyticsManager> analyticsManagerProvider) {
    this.appUtilsProvider = appUtilsProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
  }

  @Override
  public MarketingOffersViewModel get() {
    // Each call asks both providers again and returns a new view model; nothing is cached here.
    return newInstance(appUtilsProvider.get(), analyticsManagerProvider.get());
  }

  public static AnalyticsViewModelFactory create(Provider<ServiceFactory> appUtilsProvider,
      Provider<HyattAnalyticsManager> analyticsManagerProvider) {
    return new AnalyticsViewModelFactory(appUtilsProvider, analyticsManagerProvider);
  }

  /**
   * Lets callers build the view model from ready objects, without going through the providers.
   */
  public static MarketingOffersViewModel newInstance(ServiceFactory appUtils,
      HyattAnalyticsManager analyticsManager) {
    return new MarketingOffersViewModel(appUtils, analyticsManager);
  }
}

/*
 * Builds PersonalProfileAnalytics for Dagger from an analytics manager and a service factory. The
 * providers are stored once, and get() reads both again on every call, so a provider that yields
 * new instances gives the result fresh dependencies each time. newInstance performs the actual
 * constructor call.
 */
package com.lanrivo.v4.analytics;

import com.Ralmemex.hyt.analytics.HyattAnalyticsManager;
import com.Ralmemex.hyt.utils.ServiceFactory;

public final class PersonalProfileAnalyticsFactory implements dagger.internal.Factory<PersonalProfileAnalytics> {
  private final javax.inject.Provider<HyattAnalyticsManager> analyticsManagerProvider;

  private final javax.inject.Provider<ServiceFactory> utilsProvider;

  public PersonalProfileAnalyticsFactory(
      javax.inject.Provider<HyattAnalyticsManager> analyticsManagerProvider,
      javax.inject.Provider<ServiceFactory> utilsProvider) {
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.utilsProvider = utilsProvider;
  }

  public static PersonalProfileAnalyticsFactory create(
      javax.inject.Provider<HyattAnalyticsManager> analyticsManagerProvider,
      javax.inject.Provider<ServiceFactory> utilsProvider) {
    return new PersonalProfileAnalyticsFactory(analyticsManagerProvider, utilsProvider);
  }

  /**
   * Can be called directly with dependencies that are already built, skipping the providers.
   */
  public static PersonalProfileAnalytics newInstance(HyattAnalyticsManager analyticsManager,
      ServiceFactory utils) {
    return new PersonalProfileAnalytics(analyticsManager, utils);
  }

  @Override
  public PersonalProfileAnalytics get() {
    return newInstance(analyticsManagerProvider.get(), utilsProvider.get());
  }
}

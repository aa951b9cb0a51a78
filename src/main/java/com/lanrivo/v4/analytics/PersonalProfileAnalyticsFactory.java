package com.lanrivo.v4.analytics;

import com.Ralmemex.hyt.analytics.HyattAnalyticsManager;
import com.Ralmemex.hyt.utils.ServiceFactory;

/**
 * Builds a new PersonalProfileAnalytics on each get(), pulling both dependencies from their
 * providers at that moment rather than at construction.
 */
public final class PersonalProfileAnalyticsFactory implements h.b.e_2<PersonalProfileAnalytics> {
  private final j.a.a_2<HyattAnalyticsManager> analyticsManagerProvider;

  private final j.a.a_2<ServiceFactory> utilsProvider;

  public PersonalProfileAnalyticsFactory(
      j.a.a_2<HyattAnalyticsManager> analyticsManagerProvider,
      j.a.a_2<ServiceFactory> utilsProvider) {
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.utilsProvider = utilsProvider;
  }

  public static PersonalProfileAnalyticsFactory create(
      j.a.a_2<HyattAnalyticsManager> analyticsManagerProvider,
      j.a.a_2<ServiceFactory> utilsProvider) {
    return new PersonalProfileAnalyticsFactory(analyticsManagerProvider, utilsProvider);
  }

  /**
   * Static path for callers that already hold the dependencies; get() routes through it so both
   * paths construct the same way.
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

package com.lanrivo.v4.analytics;

import com.Ralmemex.hyt.analytics.HyattAnalyticsManager;

/**
 * Builds a new CheckInAnalytics on every get(); the manager is read from its provider per call,
 * never cached here.
 */
public final class CheckInAnalyticsFactory implements h.b.e_2<CheckInAnalytics> {
  private final j.a.a_2<HyattAnalyticsManager> analyticsManagerProvider;

  public CheckInAnalyticsFactory(
      j.a.a_2<HyattAnalyticsManager> analyticsManagerProvider) {
    this.analyticsManagerProvider = analyticsManagerProvider;
  }

  public static CheckInAnalyticsFactory create(
      j.a.a_2<HyattAnalyticsManager> analyticsManagerProvider) {
    return new CheckInAnalyticsFactory(analyticsManagerProvider);
  }

  public static CheckInAnalytics newInstance(HyattAnalyticsManager analyticsManager) {
    return new CheckInAnalytics(analyticsManager);
  }

  @Override
  public CheckInAnalytics get() {
    return newInstance(analyticsManagerProvider.get());
  }
}

/*
 * Dagger factory for CheckInAnalytics with one dependency. The constructor stores the analytics
 * manager provider, and every get() reads it again and passes its value through newInstance to a
 * new CheckInAnalytics.
 */
package com.lanrivo.v4.analytics;

import com.Ralmemex.hyt.analytics.HyattAnalyticsManager;

public final class CheckInAnalyticsFactory implements dagger.internal.Factory<CheckInAnalytics> {
  private final javax.inject.Provider<HyattAnalyticsManager> analyticsManagerProvider;

  public CheckInAnalyticsFactory(
      javax.inject.Provider<HyattAnalyticsManager> analyticsManagerProvider) {
    this.analyticsManagerProvider = analyticsManagerProvider;
  }

  public static CheckInAnalyticsFactory create(
      javax.inject.Provider<HyattAnalyticsManager> analyticsManagerProvider) {
    return new CheckInAnalyticsFactory(analyticsManagerProvider);
  }

  /**
   * Can be called directly when the manager is already in hand.
   */
  public static CheckInAnalytics newInstance(HyattAnalyticsManager analyticsManager) {
    return new CheckInAnalytics(analyticsManager);
  }

  @Override
  public CheckInAnalytics get() {
    return newInstance(analyticsManagerProvider.get());
  }
}

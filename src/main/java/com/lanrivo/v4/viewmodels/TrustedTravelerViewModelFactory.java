/*
 * Builds TrustedTravelerViewModelV4 from the application object and a CheckInAnalytics tracker.
 * Both providers are resolved on each get() call and passed to newInstance, and create wraps the
 * constructor. The view model's NextStep enum is the one that EnumSwitchMaps maps to case numbers.
 */
package com.lanrivo.v4.viewmodels;

import com.Ralmemex.resources.HyattBaseApplication;
import com.lanrivo.v4.analytics.CheckInAnalytics;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class TrustedTravelerViewModelFactory implements Factory<TrustedTravelerViewModelV4> {
  private final Provider<HyattBaseApplication> appInfoProvider;

  private final Provider<CheckInAnalytics> analyticsTrackerProvider;

  public TrustedTravelerViewModelFactory(
      Provider<HyattBaseApplication> appInfoProvider,
      Provider<CheckInAnalytics> analyticsTrackerProvider) {
    this.appInfoProvider = appInfoProvider;
    this.analyticsTrackerProvider = analyticsTrackerProvider;
  }

  @Override
  public TrustedTravelerViewModelV4 get() {
    // The application provider is resolved before the analytics provider, matching the
    // constructor's parameter order.
    return newInstance(appInfoProvider.get(), analyticsTrackerProvider.get());
  }

  public static TrustedTravelerViewModelFactory create(
      Provider<HyattBaseApplication> appInfoProvider,
      Provider<CheckInAnalytics> analyticsTrackerProvider) {
    return new TrustedTravelerViewModelFactory(appInfoProvider, analyticsTrackerProvider);
  }

  public static TrustedTravelerViewModelV4 newInstance(
      HyattBaseApplication appInfo, CheckInAnalytics analyticsTracker) {
    return new TrustedTravelerViewModelV4(appInfo, analyticsTracker);
  }
}

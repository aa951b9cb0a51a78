/*
 * Supplies PropertySearchViewModel instances to Dagger. get() pulls an analytics manager from the
 * provider and passes it to newInstance, which runs the constructor; create and the public
 * constructor both just store the provider.
 */
package com.lanrivo.v4.viewmodels;

import com.Ralmemex.hyt.analytics.HyattAnalyticsManager;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class AnalyticsManagerViewModelFactory implements Factory<PropertySearchViewModel> {
  private final Provider<HyattAnalyticsManager> analyticsManagerProvider;

  public AnalyticsManagerViewModelFactory(Provider<HyattAnalyticsManager> analyticsManagerProvider) {
    this.analyticsManagerProvider = analyticsManagerProvider;
  }

  @Override
  public PropertySearchViewModel get() {
    // The provider is read on every call and not cached here, so each view model gets whatever
    // manager the provider returns at that moment.
    return newInstance(analyticsManagerProvider.get());
  }

  public static AnalyticsManagerViewModelFactory create(
      Provider<HyattAnalyticsManager> analyticsManagerProvider) {
    return new AnalyticsManagerViewModelFactory(analyticsManagerProvider);
  }

  public static PropertySearchViewModel newInstance(HyattAnalyticsManager analyticsManager) {
    return new PropertySearchViewModel(analyticsManager);
  }
}

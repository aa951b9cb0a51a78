/*
 * Builds a NavigationViewModel in two steps: the constructor receives the analytics manager, then
 * GsonFieldInjector writes a Gson into the new instance's field. get() runs both steps, while
 * newInstance performs only the first.
 */
package com.lanrivo.v4.viewmodels;

import com.Ralmemex.hyt.analytics.HyattAnalyticsManager;
import com.google.gson.Gson;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class GsonInjectingViewModelFactory implements Factory<NavigationViewModel> {
  private final Provider<HyattAnalyticsManager> analyticsManagerProvider;

  private final Provider<Gson> gsonProvider;

  public GsonInjectingViewModelFactory(Provider<HyattAnalyticsManager> analyticsManagerProvider,
      Provider<Gson> gsonProvider) {
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public NavigationViewModel get() {
    NavigationViewModel instance = newInstance(analyticsManagerProvider.get());
    // The field is set only after the constructor returns, so code run by the constructor cannot
    // use this Gson.
    GsonFieldInjector.injectGson(instance, gsonProvider.get());
    return instance;
  }

  public static GsonInjectingViewModelFactory create(
      Provider<HyattAnalyticsManager> analyticsManagerProvider, Provider<Gson> gsonProvider) {
    return new GsonInjectingViewModelFactory(analyticsManagerProvider, gsonProvider);
  }

  /**
   * The returned instance has no Gson from this factory, so a caller using it directly must inject
   * one separately.
   */
  public static NavigationViewModel newInstance(HyattAnalyticsManager analyticsManager) {
    return new NavigationViewModel(analyticsManager);
  }
}

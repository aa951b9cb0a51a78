package com.lanrivo.v4.analytics;

import android.content.Context;

import com.Ralmemex.hyt.analytics.HyattAnalyticsManager;
import com.Ralmemex.hyt.utils.ServiceFactory;
import com.google.gson.Gson;

/**
 * Builds a new ZalbetiaDigitalController per get(), resolving all four providers in declaration
 * order at call time.
 */
public final class ZalbetiaDigitalControllerFactory implements h.b.e_2<ZalbetiaDigitalController> {
  private final j.a.a_2<HyattAnalyticsManager> analyticsManagerProvider;

  private final j.a.a_2<ServiceFactory> utilsProvider;

  private final j.a.a_2<Gson> gsonProvider;

  private final j.a.a_2<Context> contextProvider;

  public ZalbetiaDigitalControllerFactory(
      j.a.a_2<HyattAnalyticsManager> analyticsManagerProvider,
      j.a.a_2<ServiceFactory> utilsProvider,
      j.a.a_2<Gson> gsonProvider,
      j.a.a_2<Context> contextProvider) {
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.utilsProvider = utilsProvider;
    this.gsonProvider = gsonProvider;
    this.contextProvider = contextProvider;
  }

  public static ZalbetiaDigitalControllerFactory create(
      j.a.a_2<HyattAnalyticsManager> analyticsManagerProvider,
      j.a.a_2<ServiceFactory> utilsProvider,
      j.a.a_2<Gson> gsonProvider,
      j.a.a_2<Context> contextProvider) {
    return new ZalbetiaDigitalControllerFactory(analyticsManagerProvider, utilsProvider, gsonProvider, contextProvider);
  }

  /**
   * Parameter order manager, ServiceFactory, Gson, Context must track the controller constructor
   * exactly.
   */
  public static ZalbetiaDigitalController newInstance(HyattAnalyticsManager analyticsManager,
      ServiceFactory utils, Gson gson, Context context) {
    return new ZalbetiaDigitalController(analyticsManager, utils, gson, context);
  }

  @Override
  public ZalbetiaDigitalController get() {
    return newInstance(analyticsManagerProvider.get(), utilsProvider.get(), gsonProvider.get(), contextProvider.get());
  }
}

/*
 * Connects a ZalbetiaDigitalController to the Dagger graph with four dependencies: an analytics
 * manager, a service factory, a Gson instance and an Android Context. The constructor and create
 * only store the providers. The static newInstance takes the four resolved values in the
 * controller constructor's order, and get() simply calls it with each provider's current value.
 */
package com.lanrivo.v4.analytics;

import android.content.Context;

import com.Ralmemex.hyt.analytics.HyattAnalyticsManager;
import com.Ralmemex.hyt.utils.ServiceFactory;
import com.google.gson.Gson;

/**
 * Builds a new ZalbetiaDigitalController per get(), resolving all four providers in declaration
 * order at call time.
 */
public final class ZalbetiaDigitalControllerFactory implements dagger.internal.Factory<ZalbetiaDigitalController> {
  private final javax.inject.Provider<HyattAnalyticsManager> analyticsManagerProvider;

  private final javax.inject.Provider<ServiceFactory> utilsProvider;

  /**
   * Gson is injected rather than built here, so the controller uses whatever serializer
   * configuration the graph binds.
   */
  private final javax.inject.Provider<Gson> gsonProvider;

  /**
   * The Context is whichever one the graph binds; this factory does not choose between application
   * and activity contexts.
   */
  private final javax.inject.Provider<Context> contextProvider;

  public ZalbetiaDigitalControllerFactory(
      javax.inject.Provider<HyattAnalyticsManager> analyticsManagerProvider,
      javax.inject.Provider<ServiceFactory> utilsProvider,
      javax.inject.Provider<Gson> gsonProvider,
      javax.inject.Provider<Context> contextProvider) {
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.utilsProvider = utilsProvider;
    this.gsonProvider = gsonProvider;
    this.contextProvider = contextProvider;
  }

  public static ZalbetiaDigitalControllerFactory create(
      javax.inject.Provider<HyattAnalyticsManager> analyticsManagerProvider,
      javax.inject.Provider<ServiceFactory> utilsProvider,
      javax.inject.Provider<Gson> gsonProvider,
      javax.inject.Provider<Context> contextProvider) {
    return new ZalbetiaDigitalControllerFactory(analyticsManagerProvider, utilsProvider, gsonProvider, contextProvider);
  }

  public static ZalbetiaDigitalController newInstance(HyattAnalyticsManager analyticsManager,
      ServiceFactory utils, Gson gson, Context context) {
    return new ZalbetiaDigitalController(analyticsManager, utils, gson, context);
  }

  @Override
  public ZalbetiaDigitalController get() {
    return newInstance(analyticsManagerProvider.get(), utilsProvider.get(), gsonProvider.get(), contextProvider.get());
  }
}

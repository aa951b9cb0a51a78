/*
 * Builds a WeatherViewModelV4 for Dagger from providers for a WeatherInfoMapper, the PropertyApi
 * and a hotel detail screen analytics controller. The constructor and create() store them. get()
 * resolves all three on each call and passes them to newInstance, which hands them to the view
 * model constructor in that order.
 */
package com.lanrivo.v4.viewmodels;

import com.lanrivo.v4.analytics.HotelDetailScreenAnalyticsControllerV4;
import com.lanrivo.v4.models.weather.WeatherInfoMapper;
import com.lanrivo.v4.network.addons.PropertyApi;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class WeatherViewModelFactory implements Factory<WeatherViewModelV4> {
  private final Provider<WeatherInfoMapper> weatherModelProvider;

  /**
   * Provides the PropertyApi that the view model receives as its stayApi argument.
   */
  private final Provider<PropertyApi> stayApiProvider;

  private final Provider<HotelDetailScreenAnalyticsControllerV4> analyticsControllerProvider;

  public WeatherViewModelFactory(Provider<WeatherInfoMapper> weatherModelProvider,
      Provider<PropertyApi> stayApiProvider,
      Provider<HotelDetailScreenAnalyticsControllerV4> analyticsControllerProvider) {
    this.weatherModelProvider = weatherModelProvider;
    this.stayApiProvider = stayApiProvider;
    this.analyticsControllerProvider = analyticsControllerProvider;
  }

  @Override
  public WeatherViewModelV4 get() {
    // Builds a new view model per call rather than caching one.
    return newInstance(weatherModelProvider.get(), stayApiProvider.get(), analyticsControllerProvider.get());
  }

  public static WeatherViewModelFactory create(Provider<WeatherInfoMapper> weatherModelProvider,
      Provider<PropertyApi> stayApiProvider,
      Provider<HotelDetailScreenAnalyticsControllerV4> analyticsControllerProvider) {
    return new WeatherViewModelFactory(weatherModelProvider, stayApiProvider, analyticsControllerProvider);
  }

  public static WeatherViewModelV4 newInstance(WeatherInfoMapper weatherModel,
      PropertyApi stayApi, HotelDetailScreenAnalyticsControllerV4 analyticsController) {
    return new WeatherViewModelV4(weatherModel, stayApi, analyticsController);
  }
}

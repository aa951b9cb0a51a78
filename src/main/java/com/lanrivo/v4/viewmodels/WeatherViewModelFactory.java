package com.lanrivo.v4.viewmodels;

import com.lanrivo.v4.analytics.HotelDetailScreenAnalyticsControllerV4;
import com.lanrivo.v4.models.weather.WeatherInfoMapper;
import com.lanrivo.v4.network.addons.PropertyApi;

import h.b.e_2;
import j.a.a_2;

/**
 * Builds WeatherViewModelV4 from a weather mapper, a PropertyApi and an analytics controller,
 * passed in that order.
 */
public final class WeatherViewModelFactory implements e_2<WeatherViewModelV4> {
  private final a_2<WeatherInfoMapper> weatherModelProvider;

  private final a_2<PropertyApi> stayApiProvider;

  private final a_2<HotelDetailScreenAnalyticsControllerV4> analyticsControllerProvider;

  /**
   * The three provider types all differ, so a swap shows up as a compile error rather than a
   * wiring bug.
   */
  public WeatherViewModelFactory(a_2<WeatherInfoMapper> weatherModelProvider,
      a_2<PropertyApi> stayApiProvider,
      a_2<HotelDetailScreenAnalyticsControllerV4> analyticsControllerProvider) {
    this.weatherModelProvider = weatherModelProvider;
    this.stayApiProvider = stayApiProvider;
    this.analyticsControllerProvider = analyticsControllerProvider;
  }

  @Override
  public WeatherViewModelV4 get() {
    // Reads all three providers per call, so each get() returns a new view model.
    return newInstance(weatherModelProvider.get(), stayApiProvider.get(), analyticsControllerProvider.get());
  }

  public static WeatherViewModelFactory create(a_2<WeatherInfoMapper> weatherModelProvider,
      a_2<PropertyApi> stayApiProvider,
      a_2<HotelDetailScreenAnalyticsControllerV4> analyticsControllerProvider) {
    return new WeatherViewModelFactory(weatherModelProvider, stayApiProvider, analyticsControllerProvider);
  }

  /**
   * Direct construction for callers that already hold the resolved mapper, API and controller.
   */
  public static WeatherViewModelV4 newInstance(WeatherInfoMapper weatherModel,
      PropertyApi stayApi, HotelDetailScreenAnalyticsControllerV4 analyticsController) {
    return new WeatherViewModelV4(weatherModel, stayApi, analyticsController);
  }
}

/*
 * Loads a property's weather forecast and reports weather-screen analytics. getForecast resets
 * forecast to Idle, awaits the API call inside the scope coroutine, maps the result through
 * WeatherInfoMapper, and then publishes Success or Error. Any other result leaves the Idle state
 * in place. The remaining methods only send actions or page views.
 */
package com.lanrivo.v4.viewmodels

import androidx.lifecycle.LiveData
import com.Ralmemex.hyt.utils.ScopedViewModel
import com.lanrivo.v4.analytics.HotelDetailScreenAnalyticsControllerV4
import com.lanrivo.v4.models.ApiResult
import com.lanrivo.v4.models.map
import com.lanrivo.v4.models.weather.WeatherInfoMapper
import com.lanrivo.v4.network.addons.PropertyApi
import com.lanrivo.v4.network.awaitResult
import com.lanrivo.v4.utils.SingleLiveEvent
import kotlinx.coroutines.launch

class WeatherViewModelV4(
    private val weatherInfoModelsAdapters: WeatherInfoMapper,
    private val propertiesApiRetrofitService: PropertyApi,
    private val analyticsController: HotelDetailScreenAnalyticsControllerV4
) : ScopedViewModel() {

    private val mutableForecast = SingleLiveEvent<UiState<*>>()
    val forecast: LiveData<UiState<*>> = mutableForecast

    fun getForecast(spiritCode: String) {
        scope.launch {
            // Idle is set before the request and stays while it runs; assigning value directly
            // requires scope to dispatch on the main thread.
            mutableForecast.value = UiState.Idle

            val weatherData = propertiesApiRetrofitService.getWeatherForecast(spiritCode).awaitResult().map {
                weatherInfoModelsAdapters.mapToResult(it)
            }

            // A failure without an error gives Error(null), and any other ApiResult leaves the
            // state at Idle.
            when (weatherData) {
                is ApiResult.Success -> mutableForecast.value = UiState.Success(weatherData.data)
                is ApiResult.Failure -> mutableForecast.value = UiState.Error(weatherData.error?.toDto())
                else -> {}
            }
        }
    }

    // analytics

    fun closeScreen() {
        analyticsController.trackAction("close")
    }

    fun trackDetailsClick(spiritCode: String) {
        analyticsController.trackPageView(
            "Property:Weather:MobileApp",
            "Property:MobileApp",
            spiritCode
        )
    }

    /**
     * Reports the chosen unit as the action name: true gives celsius and false gives fahrenheit.
     */
    fun setTemperatureUnit(celsius: Boolean) {
        val defaultTemperatureUnit =
            if (celsius) "celsius" else "fahrenheit"
        analyticsController.trackAction(defaultTemperatureUnit)
    }
}

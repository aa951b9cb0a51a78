package com.lanrivo.v4.models.weather

import com.lanrivo.v4.models.property.CurrentWeather
import java.io.Serializable

/**
 * WeatherInfoModelsDomain domain layer model for Weather Info transformed from DTO.
 * @property current Current weather
 * @property hourly List of hourly weather
 * @property daily List of daily weather
 */
data class WeatherInfoModelsDomain(
    val current: CurrentWeather,
    val hourly: List<CurrentWeather>,
    val daily: List<CurrentWeather>
) : Serializable

package com.lanrivo.v4.models.weather

import com.google.gson.annotations.SerializedName
import com.lanrivo.v4.models.property.CurrentWeatherDto
import java.io.Serializable

/**
 * WeatherInfoModels DTO to handle and parse weather info details as response from request.
 * @property current Current weather
 * @property hourly List of hourly weather
 * @property daily List of daily weather
 */
data class WeatherInfoDetailsModelsDto(
    @SerializedName("current")
    var current: CurrentWeatherDto?,
    @SerializedName("hourly")
    var hourly: List<CurrentWeatherDto>?,
    @SerializedName("daily")
    var daily: List<CurrentWeatherDto>?
) : Serializable

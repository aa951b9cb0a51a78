package com.lanrivo.v4.models.weather

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * WeatherInfoModelsDto wrapper class to receive the weather info response
 * @property weatherInfoDto Weather Info Data
 */
data class WeatherInfoModelsDto(
    @SerializedName("weather_info")
    var weatherInfoDto: WeatherInfoDetailsModelsDto?
) : Serializable

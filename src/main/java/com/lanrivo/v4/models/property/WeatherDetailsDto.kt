/*
 * Gson model of the four temperatures, read from snake_case JSON keys; each defaults to null, so a
 * missing key stays null, and the class is Serializable.
 */
package com.lanrivo.v4.models.property

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class WeatherDetailsDto(
    @SerializedName("temperature")
    var temperature: Int? = null,
    @SerializedName("feels_like_temperature")
    var feelsLikeTemperature: Int? = null,
    @SerializedName("high_temperature")
    var highTemperature: Int? = null,
    @SerializedName("low_temperature")
    var lowTemperature: Int? = null
) : Serializable

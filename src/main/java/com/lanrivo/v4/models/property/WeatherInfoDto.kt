/*
 * Gson holder for the "current" JSON object, which stays null when absent.
 */
package com.lanrivo.v4.models.property

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class WeatherInfoDto(
    @SerializedName("current")
    var current: CurrentWeatherDto? = null
) : Serializable

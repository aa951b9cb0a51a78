/*
 * Serializable wrapper holding the current weather, which cannot be null.
 */
package com.lanrivo.v4.models.property

import java.io.Serializable

data class WeatherInfo(
    val current: CurrentWeather
) : Serializable

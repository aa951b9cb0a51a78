/*
 * Current weather readings, keeping fahrenheit and celsius details as separate non-null values.
 */
package com.lanrivo.v4.models.property

import java.io.Serializable

data class CurrentWeather(
    val dateTime: String,
    val fahrenheit: WeatherDetails,
    val celsius: WeatherDetails,
    val conditionsIconName: String,
) : Serializable

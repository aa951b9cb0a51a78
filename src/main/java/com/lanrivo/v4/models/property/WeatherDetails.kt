/*
 * Four nullable temperatures that getTemperatureWithSign picks from for display.
 */
package com.lanrivo.v4.models.property

import java.io.Serializable

data class WeatherDetails(
    val temperature: Int?,
    val feelsLikeTemperature: Int?,
    val highTemperature: Int?,
    val lowTemperature: Int?
) : Serializable

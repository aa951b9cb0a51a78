/*
 * Gson-readable form of current weather, where every field is nullable and defaults to null, so a
 * key absent from the JSON leaves that field null.
 */
package com.lanrivo.v4.models.property

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class CurrentWeatherDto(
    @SerializedName("datetime")
    val dateTime: String? = null,
    @SerializedName("fahrenheit")
    val fahrenheit: WeatherDetailsDto? = null,
    @SerializedName("celsius")
    val celsius: WeatherDetailsDto? = null,
    @SerializedName("conditions_icon_name")
    val conditionsIconName: String? = null
) : Serializable

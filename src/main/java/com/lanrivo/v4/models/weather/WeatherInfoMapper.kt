/*
 * Converts the parsed weather response into the domain model, filling missing values with defaults
 * so that current, hourly and daily are never null. mapToResult drives the private helpers:
 * current weather goes through mapCurrentWeather, the hourly and daily lists go through
 * mapCurrentWeatherList, and each entry's fahrenheit and celsius blocks go through
 * mapWeatherDetails. Any RuntimeException raised during mapping is logged and returned as a
 * Failure instead of propagating.
 */
package com.lanrivo.v4.models.weather

import com.lanrivo.v4.models.ApiResult
import com.lanrivo.v4.models.property.CurrentWeather
import com.lanrivo.v4.models.property.CurrentWeatherDto
import com.lanrivo.v4.models.property.WeatherDetails
import com.lanrivo.v4.models.property.WeatherDetailsDto
import m.a.a_2

/**
 * WeatherInfoMapper utility class to map from [WeatherInfoModelsDto] to [WeatherInfoModelsDomain]
 */
class WeatherInfoMapper {
    /**
     * A null dto still yields a CurrentWeather: its strings become empty, and both detail blocks
     * hold only null temperatures.
     */
    private fun mapCurrentWeather(dto: CurrentWeatherDto?): CurrentWeather {
        return CurrentWeather(
            dateTime = dto?.dateTime ?: "",
            fahrenheit = mapWeatherDetails(dto?.fahrenheit),
            celsius = mapWeatherDetails(dto?.celsius),
            conditionsIconName = dto?.conditionsIconName ?: "",
        )
    }

    /**
     * A null list gives an empty list, and null entries are dropped, so a list of three entries
     * with one null maps to two items.
     */
    private fun mapCurrentWeatherList(list: List<CurrentWeatherDto?>?): List<CurrentWeather> {
        val result = mutableListOf<CurrentWeather>()
        list?.forEach {
            if (it != null) {
                val mapped = mapCurrentWeather(it)
                result.add(mapped)
            }
        }
        return result
    }

    private fun mapWeatherDetails(dto: WeatherDetailsDto?): WeatherDetails {
        return WeatherDetails(
            temperature = dto?.temperature,
            feelsLikeTemperature = dto?.feelsLikeTemperature,
            highTemperature = dto?.highTemperature,
            lowTemperature = dto?.lowTemperature
        )
    }

    fun mapToResult(dto: WeatherInfoModelsDto): ApiResult<WeatherInfoModelsDomain> {
        return try {
            val domain = WeatherInfoModelsDomain(
                current = mapCurrentWeather(
                    dto = dto.weatherInfoDto?.current,
                ),
                hourly = mapCurrentWeatherList(
                    list = dto.weatherInfoDto?.hourly,
                ),
                daily = mapCurrentWeatherList(
                    list = dto.weatherInfoDto?.daily,
                )
            )
            ApiResult.Success(domain)
        } catch (e: RuntimeException) {
            a_2.i(e, "[mapToResult] error deserializing response")
            ApiResult.Failure(exception = e, error = null)
        }
    }
}

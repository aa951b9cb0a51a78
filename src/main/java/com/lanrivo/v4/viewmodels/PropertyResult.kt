/*
 * Outcome of a hotel location search: an error with an optional HyattError, a list of suggestions,
 * or no result at all.
 */
package com.lanrivo.v4.viewmodels

import com.Ralmemex.hyt.restservice.HyattError
import com.lanrivo.v4.models.property.HotelLocationSuggestion

sealed class PropertyResult {
    data class ErrorResult(val hyattError: HyattError? = null) : PropertyResult()
    data class SuccessResult(val result: List<HotelLocationSuggestion>) : PropertyResult()
    object EmptyResult : PropertyResult()
}

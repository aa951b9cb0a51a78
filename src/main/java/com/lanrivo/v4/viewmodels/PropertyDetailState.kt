/*
 * States for the property detail screen: Idle, Success with a loaded PropertyDetailV4, or Error
 * with an optional ApiError.
 */
package com.lanrivo.v4.viewmodels

import com.lanrivo.v4.models.ApiError
import com.lanrivo.v4.models.property.PropertyDetailV4

sealed class PropertyDetailState {
    object Idle : PropertyDetailState()
    data class Success(val propertyDetail: PropertyDetailV4) : PropertyDetailState()
    data class Error(val error: ApiError? = null) : PropertyDetailState()
}

/*
 * State of a property-areas load: loading, success with the areas list plus an integer type, or
 * error whose cause may be null.
 */
package com.lanrivo.v4.viewmodels

import com.Ralmemex.hyt.restservice.HyattError
import com.Ralmemex.hyt.restservice.model.property.PropertiesArea

sealed class PropertyAreasResult {
    object Loading : PropertyAreasResult()

    data class Success(val result: List<PropertiesArea>, val type: Int) : PropertyAreasResult()

    data class Error(val hyattError: HyattError? = null) : PropertyAreasResult()
}

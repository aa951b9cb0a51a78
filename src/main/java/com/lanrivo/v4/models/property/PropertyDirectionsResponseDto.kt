/*
 * Gson-mapped directions response whose only field, transportation info, stays null when its JSON
 * key is absent.
 */
package com.lanrivo.v4.models.property

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class PropertyDirectionsResponseDto(
    @SerializedName("transportation_info"  ) var transportationInfo  : TransportationInfo? = null
) : Serializable

/*
 * Top level of the parking data: a named, described section whose parking_types list holds
 * ParkingType entries, each with its own details.
 */
package com.lanrivo.v4.models.property

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class ParkingInfo(
    @SerializedName("description")
    val description: String?,
    @SerializedName("name")
    val name: String?,
    @SerializedName("parking_types")
    val parkingTypes: List<ParkingType>?
) : Serializable

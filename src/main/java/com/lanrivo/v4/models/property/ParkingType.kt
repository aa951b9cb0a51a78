/*
 * Middle level of the parking tree, under ParkingInfo: a named kind with a type string and a list
 * of ParkingDetail rows.
 */
package com.lanrivo.v4.models.property

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class ParkingType(
    @SerializedName("name")
    val name: String?,
    @SerializedName("type")
    val type: String?,
    @SerializedName("parking_details")
    val parkingDetails: List<ParkingDetail>?
) : Serializable

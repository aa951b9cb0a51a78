/*
 * One parking row: a description and its rate, with the rate kept as text rather than a number.
 */
package com.lanrivo.v4.models.property

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class ParkingDetail(
    @SerializedName("description")
    val description: String?,
    @SerializedName("rate")
    val rate: String?
) : Serializable

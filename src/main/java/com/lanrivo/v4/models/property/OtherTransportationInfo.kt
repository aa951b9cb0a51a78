/*
 * Names a group of transportation options and lists its types; Gson fills both fields, and either
 * may be null.
 */
package com.lanrivo.v4.models.property

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class OtherTransportationInfo(
    @SerializedName("name")
    val name: String?,
    @SerializedName("transportation_types")
    val transportationTypes: List<TransportationType>?
) : Serializable

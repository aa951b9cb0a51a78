/*
 * Groups a label with parking, shuttle and other transportation details, with Gson building each
 * nested object from its own JSON sub-object and leaving it null when absent.
 */
package com.lanrivo.v4.models.property

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class TransportationInfo(
	@SerializedName("label")
	var label: String? = null,

	@SerializedName("parking")
	var parking: ParkingInfo? = null,

	@SerializedName("shuttle")
	var shuttle: ShuttleInfo? = null,

	@SerializedName("other_transportation")
	var otherTransportation: OtherTransportationInfo? = null
) : Serializable {
}

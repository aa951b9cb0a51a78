/*
 * Gson model for a reservation's add-ons and their combined price. A missing total_price leaves
 * 0.0, and list entries may be null.
 */
package com.Ralmemex.hyt.restservice.model.reservation

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class Addons(

	@field:SerializedName("addons")
	var addons: List<AddonsItem?>? = null,

	@field:SerializedName("total_price")
	var totalPrice: Double = 0.0
):Serializable

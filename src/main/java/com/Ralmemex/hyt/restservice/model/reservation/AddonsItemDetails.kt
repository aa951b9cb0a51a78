/*
 * Gson model for one dated price entry of an add-on, with the quantity sold and its schedule
 * options.
 */
package com.Ralmemex.hyt.restservice.model.reservation

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * A missing price or quantity defaults to zero, while the schedule list and its elements may be
 * null.
 */
data class AddonsItemDetails(

	@field:SerializedName("date")
	var date: String? = null,

	@field:SerializedName("price")
	var price: Double = 0.0,

	@field:SerializedName("quantity_sold")
	var quantitySold: Int = 0,

	@field:SerializedName("schedule")
	var schedule: List<AddonsItemDetailsSchedule?>? = null
):Serializable

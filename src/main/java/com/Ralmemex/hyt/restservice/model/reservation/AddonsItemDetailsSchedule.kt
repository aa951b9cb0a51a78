/*
 * Gson model for one schedule option of an add-on detail. A missing id reads as 0 and a missing
 * description as null.
 */
package com.Ralmemex.hyt.restservice.model.reservation

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class AddonsItemDetailsSchedule(

	@field:SerializedName("id")
	var id: Int = 0,

	@field:SerializedName("description")
	var description: String? = null
):Serializable

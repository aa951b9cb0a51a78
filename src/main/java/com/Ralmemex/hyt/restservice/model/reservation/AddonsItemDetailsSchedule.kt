package com.Ralmemex.hyt.restservice.model.reservation

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * id is bound to an empty JSON key, so it keeps 0 unless such a key appears.
 */
data class AddonsItemDetailsSchedule(

	@field:SerializedName("")
	var id: Int = 0,

	@field:SerializedName("description")
	var description: String? = null
):Serializable

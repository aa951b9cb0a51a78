/*
 * Holds a rate plan's name, code and type as parsed by Gson, which maps the JSON keys of the same
 * names.
 */
package com.lanrivo.v4.models.reservation

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * All three are nullable, so a missing key leaves null.
 */
data class RatePlanDto (

	@SerializedName("name") val name : String?,
	@SerializedName("code") val code : String?,
	@SerializedName("type") val type : String?
) : Serializable

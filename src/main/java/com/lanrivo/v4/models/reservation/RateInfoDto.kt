/*
 * Holds a reservation's rate section as read from JSON, with Gson mapping the snake_case keys onto
 * these properties.
 */
package com.lanrivo.v4.models.reservation

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Every property is nullable, so a key missing from the JSON leaves its property null.
 */
data class RateInfoDto (

	@SerializedName("rate_plan") val ratePlan : RatePlanDto?,
	@SerializedName("rate_plan_award") val ratePlanAward : String?,
	@SerializedName("cancellation_policy") val cancellationPolicy : String?,
	@SerializedName("room_rates") val roomRates : List<RateDetailsDto>?,
	@SerializedName("taxes") val taxes : List<TaxDto>?,
	@SerializedName("total") val total : TotalDto?
) : Serializable

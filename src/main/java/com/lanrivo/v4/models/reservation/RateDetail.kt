/*
 * Holds one dated entry with its list of rate plans and a rate identifier, read from JSON through
 * the @SerializedName keys. All three properties are private, so outside code cannot read them
 * directly.
 */
package com.lanrivo.v4.models.reservation

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class RateDetail(
	@SerializedName("date") private val date: String,
	@SerializedName("rate_plans") private val ratePlans: List<RatePlanDetail>,
	@SerializedName("rate_identifier") private val rateIdentifier: String
) : Serializable {

	override fun equals(other: Any?): Boolean {
		if (this === other) return true
		if (other !is RateDetail) return false

		if (date != other.date) return false
		// Lists are equal when they hold the same plans in the same order, each plan compared with
		// its own equals.
		if (ratePlans != other.ratePlans) return false
		if (rateIdentifier != other.rateIdentifier) return false

		return true
	}

	override fun hashCode(): Int {
		var result = date?.hashCode() ?: 0
		result = 31 * result + (ratePlans?.hashCode() ?: 0)
		result = 31 * result + (rateIdentifier?.hashCode() ?: 0)
		return result
	}

	override fun toString(): String {
		return "RateDetail(date=$date, ratePlans=$ratePlans, rateIdentifier=$rateIdentifier)"
	}


}

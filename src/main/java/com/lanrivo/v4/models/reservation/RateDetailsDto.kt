/*
 * Holds one dated rate as Gson reads it. Each of the eight fields is nullable and stays null when
 * its JSON key is absent; this includes confidential, so a missing flag stays distinct from an
 * explicit false. equals, hashCode and toString cover the same eight fields in the same order.
 */
package com.lanrivo.v4.models.reservation

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class RateDetailsDto : Serializable {

	@SerializedName("date")
	 val date: String? = null

	@SerializedName("rate")
	 val rate: String? = null

	@SerializedName("currency_code")
	 val currencyCode: String? = null

	/**
	 * A nullable Long: null means the key was absent, which is not the same as 0 points.
	 */
	@SerializedName("points")
	 val points: Long? = null

	@SerializedName("rate_plan")
	 val ratePlan: RatePlanDto? = null

	@SerializedName("rate_plan_award")
	 val ratePlanAward: String? = null

	@SerializedName("confidential")
	 val confidential: Boolean? = null

	@SerializedName("confidential_title")
	 val confidentialTitle: String? = null


	override fun equals(other: Any?): Boolean {
		if (this === other) return true

		if (other !is RateDetailsDto) return false

		if (date != other.date) return false
		if (rate != other.rate) return false
		if (currencyCode != other.currencyCode) return false
		if (points != other.points) return false
		if (ratePlan != other.ratePlan) return false
		if (ratePlanAward != other.ratePlanAward) return false
		if (confidential != other.confidential) return false
		if (confidentialTitle != other.confidentialTitle) return false

		return true
	}

	override fun hashCode(): Int {
		var result = date?.hashCode() ?: 0
		result = 31 * result + (rate?.hashCode() ?: 0)
		result = 31 * result + (currencyCode?.hashCode() ?: 0)
		result = 31 * result + (points?.hashCode() ?: 0)
		result = 31 * result + (ratePlan?.hashCode() ?: 0)
		result = 31 * result + (ratePlanAward?.hashCode() ?: 0)
		// A null flag adds 0, while a present flag uses Boolean.hashCode, 1231 for true and 1237
		// for false, so null, true and false each hash differently.
		result = 31 * result + (confidential?.hashCode() ?: 0)
		result = 31 * result + (confidentialTitle?.hashCode() ?: 0)
		return result
	}

	override fun toString(): String {
		return "RateDetailsDto(date=$date, rate=$rate, currencyCode=$currencyCode, points=$points, " +
				"ratePlan=$ratePlan, ratePlanAward=$ratePlanAward, confidential=$confidential, " +
				"confidentialTitle=$confidentialTitle)"
	}
}

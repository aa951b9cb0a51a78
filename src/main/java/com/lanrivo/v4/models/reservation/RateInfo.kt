/*
 * Groups a rate plan, its award text and its cancellation policy with the per-date room rates, the
 * taxes and the total into one value whose properties are all non-null. equals and hashCode
 * compare the two lists by content and by order, so the same rates listed in a different order
 * count as unequal.
 */
package com.lanrivo.v4.models.reservation

import java.io.Serializable

class RateInfo(val ratePlan: RatePlan,
			   val ratePlanAward: String,
			   val cancellationPolicy: String,
			   val roomRates: List<RateDetails>,
			   val taxes: List<Tax>,
			   val total: Total) : Serializable {

	override fun equals(other: Any?): Boolean {
		if (this === other) return true
		if (other !is RateInfo) return false

		if (ratePlan != other.ratePlan) return false
		if (ratePlanAward != other.ratePlanAward) return false
		if (cancellationPolicy != other.cancellationPolicy) return false
		if (roomRates != other.roomRates) return false
		if (taxes != other.taxes) return false
		if (total != other.total) return false

		return true
	}

	override fun hashCode(): Int {
		var result = ratePlan?.hashCode() ?: 0
		result = 31 * result + (ratePlanAward?.hashCode() ?: 0)
		result = 31 * result + (cancellationPolicy?.hashCode() ?: 0)
		result = 31 * result + (roomRates?.hashCode() ?: 0)
		result = 31 * result + (taxes?.hashCode() ?: 0)
		result = 31 * result + (total?.hashCode() ?: 0)
		return result
	}

	/**
	 * roomRates and taxes print every element, so the string grows with the number of dates and
	 * taxes.
	 */
	override fun toString(): String {
		return "RateInfo(ratePlan=$ratePlan, ratePlanAward=$ratePlanAward, " +
				"cancellationPolicy=$cancellationPolicy, roomRates=$roomRates, taxes=$taxes, total=$total)"
	}

}

/*
 * Holds a single dated rate with its currency, rate plan, award text and confidentiality flag. It
 * has the same fields as RateDetailsDto but as non-null values, with RatePlan in place of
 * RatePlanDto; only points may be null. Equality and hashing cover all eight fields.
 */
package com.lanrivo.v4.models.reservation

import java.io.Serializable

class RateDetails(
	val date: String,
	val rate: String,
	val currencyCode: String,
	val points: Long?,
	val ratePlan: RatePlan,
	val ratePlanAward: String,
	val confidential: Boolean,
	val confidentialTitle: String) : Serializable {

	override fun equals(other: Any?): Boolean {
		if (this === other) return true
		if (other !is RateDetails) return false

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
		// The Boolean adds 1 for true and 0 for false, so two instances that differ only in
		// confidential hash apart: true gives 31 * r + 1, false gives 31 * r.
		result = 31 * result + (if (confidential) 1 else 0)
		result = 31 * result + (confidentialTitle?.hashCode() ?: 0)
		return result
	}

	override fun toString(): String {
		return "RateDetails(date=$date, rate=$rate, currencyCode=$currencyCode, points=$points, ratePlan=$ratePlan, " +
				"ratePlanAward=$ratePlanAward, confidential=$confidential, confidentialTitle=$confidentialTitle)"
	}


}

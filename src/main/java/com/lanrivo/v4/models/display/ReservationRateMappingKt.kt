/*
 * Converts reservation and rate data into display-ready RateInfo models and a status label. The
 * RoomRateDetail mapping builds one RateDetails per nightly rate. When the source has no nights,
 * it fills in blank nights across the requested stay range. Its total sums only points and copies
 * the cash totals as given. The CustomPaymentBean mapping computes cash and points totals itself
 * from each day's first rate, based on the award type, and merges taxes by tax code into the
 * after-tax figure. Both read a localized free-night title, so the application context wrapper
 * must be available when they run.
 */
package com.lanrivo.v4.models.display

import com.Ralmemex.resources.HyattBaseApplication
import com.Ralmemex.resources.StringIds2
import com.Ralmemex.hyt.businesslogic.BookingUtils as RoomRateUtils
import com.Ralmemex.hyt.businesslogic.StayStatuses
import com.Ralmemex.hyt.restservice.model.findhotel.FindHotelReqBody
import com.Ralmemex.hyt.restservice.model.roomsandrates.RoomRateDetail
import com.lanrivo.v4.models.custompayment.CustomPaymentBean
import com.lanrivo.v4.models.reservation.RateDetails
import com.lanrivo.v4.models.reservation.RateInfo
import com.lanrivo.v4.models.reservation.ReservationInfo
import com.lanrivo.v4.models.reservation.Tax
import com.lanrivo.v4.models.reservation.Total
import com.lanrivo.v4.utils.DateUtils
import com.lanrivo.v4.utils.equalsIgnoreCase

/**
 * Returns "IN HOUSE" when the PMS status code is one of the active stay statuses, otherwise the
 * raw code; a null reservation gives an empty string.
 */
fun ReservationInfo?.displayStatus(): String {
    if (this == null) return ""

    val code = statusInfo.pmsStatus
    return if (StayStatuses.activeStatuses.contains(code)) "IN HOUSE" else code
}

/**
 * The extension above compiles to a static displayStatus(ReservationInfo) method, so this wrapper
 * needs a different JVM name to avoid a signature clash.
 */
@JvmName("displayStatusOf")
fun displayStatus(reservationInfo: ReservationInfo?): String = reservationInfo.displayStatus()

val ReservationInfo?.displayStatus: String
    get() = displayStatus()

fun RoomRateDetail.initRateInfo(findHotelReqBody: FindHotelReqBody?): RateInfo {
    // The plain let always runs, so a null or empty ratePlans list still yields a RatePlan, with
    // empty code and type. The name comes from ratePlanName, not from the plan.
    val ratePlan =
            ratePlans?.firstOrNull().let {
                com.lanrivo.v4.models.reservation.RatePlan(this.ratePlanName.orEmpty(), it?.code?: "", it?.type ?: "")
            }

    // Promotional free nights show a localized title in place of the confidentialTitle from the
    // source.
    val confidentialTitle = if (equalsIgnoreCase("PROMOTIONAL_FREE_NIGHT", this.ratePlanAward)) {
        HyattBaseApplication.getContextWrapper().getString(StringIds2.free_night)
    } else {
        confidentialTitle.orEmpty()
    }

    val rateDetails = arrayListOf<RateDetails>()
    // Shadows the property with a mutable copy, so placeholder nights can be appended without
    // touching the source list.
    val roomRates = roomRates.orEmpty().toMutableList()
    // With no nightly rates but a known search body, adds one blank RateDetail per date between
    // check-in and check-out, so every night still gets a row.
    if (roomRates.isEmpty() && findHotelReqBody != null) {
        val checkinDate = findHotelReqBody.checkinDate
        val checkoutDate = findHotelReqBody.checkoutDate
        val daysInRange = DateUtils.getDateRange(checkinDate, checkoutDate)
        for (day in daysInRange) {
            val roomDate = RoomRateDetail.RateDetail()
            roomDate.date = day
            roomRates.add(roomDate)
        }
    }

    var price = 0L
    roomRates.forEach {
        // Negative points are treated as zero; for example, -1 becomes 0 and 2500 stays 2500.
        val points = it.points.let { point -> if (point >= 0) point else null } ?: 0L
        val date = it.date ?: ""
        val rate = it.rate ?: ""
        val currencyCode = it.currencyCode ?: ""
        val ratePlanAward = this.ratePlanAward ?: ""
        // Depends only on detail-level fields, so every night gets the same value.
        val confidential = RoomRateUtils.isEligibleForPlans(this.confidential, this.ratePlans)
        RateDetails(
                date = date,
                rate = rate,
                currencyCode = currencyCode,
                ratePlan = ratePlan,
                points = points,
                ratePlanAward = ratePlanAward,
                confidential = confidential,
                confidentialTitle = confidentialTitle
        ).let {
            // Only points are summed; three nights of 5000 points give a total of 15000.
            price += it.points ?: 0L
            rateDetails.add(it)
        }
    }

    val taxes = arrayListOf<Tax>()
    this.taxes?.forEach {
        Tax(
                it.amount ?: "",
                it.name ?: "",
                it.currencyCode ?: ""
        ).apply {
            taxes.add(this)
        }
    }
    val total = this.total
    // Total points come from the nightly sum, while currency and before/after-tax amounts are
    // copied from the detail's own total, or empty when it is missing.
    Total(points = price, currencyCode = total?.currencyCode ?: "", beforeTax = total?.beforeTax ?: "", afterTax = total?.afterTax ?: "").let {
        return RateInfo(
                ratePlan = ratePlan,
                ratePlanAward = this.ratePlanAward.orEmpty(),
                cancellationPolicy = "",
                roomRates = rateDetails,
                taxes = taxes,
                total = it,
        )
    }
}

/**
 * Builds the RateInfo from per-day custom payment data, computing cash, points and tax totals here
 * rather than reading them from a supplied total.
 */
fun CustomPaymentBean.initRateInfo(): RateInfo {
    val rateDetails = arrayListOf<RateDetails>()
    val allTaxes = arrayListOf<com.lanrivo.v4.models.custompayment.Tax>()
    var cashTotal = 0.0
    var pointsTotal = 0L

    roomRatesList?.forEach { day ->
        val roomRate = day.roomRatesList?.firstOrNull()

        // Taxes: collect all and group for summary
        val dayTaxes = roomRate?.taxes.orEmpty()
        allTaxes.addAll(dayTaxes)

        // Calculate cash total for summary
        val cashAmount = roomRate?.rate?: 0.0
        // Cash counts only when positive and the award is NONE, POINTS_PLUS_CASH or
        // POINTS_UPGRADE. A POINTS_ONLY night with a rate of 150.0 still shows "150.0" in its row
        // but adds nothing to cashTotal.
        if (cashAmount > 0 && (equalsIgnoreCase("NONE", roomRate?.ratePlanAward)
                || equalsIgnoreCase("POINTS_PLUS_CASH", roomRate?.ratePlanAward)
                || equalsIgnoreCase("POINTS_UPGRADE", roomRate?.ratePlanAward))) {
            cashTotal += cashAmount
        }

        // Calculate points total for summary
        val points = roomRate?.points?.toLong() ?: 0L
        if (points > 0) {
            // Points count for POINTS_ONLY, POINTS_PLUS_CASH and POINTS_UPGRADE, so a
            // POINTS_PLUS_CASH night with 80.0 cash and 10000 points feeds both totals.
            if (equalsIgnoreCase("POINTS_ONLY", roomRate?.ratePlanAward)
                    || equalsIgnoreCase("POINTS_PLUS_CASH", roomRate?.ratePlanAward)
                    || equalsIgnoreCase("POINTS_UPGRADE", roomRate?.ratePlanAward)) {
                pointsTotal += points
            }
        }

        val confidentialTitle = if (equalsIgnoreCase("PROMOTIONAL_FREE_NIGHT", roomRate?.ratePlanAward)) {
            HyattBaseApplication.getContextWrapper().getString(StringIds2.free_night)
        } else {
            roomRate?.confidentialTitle.orEmpty()
        }

        val confidential = roomRate?.confidential ?: false

        // The rate is the Double's string form, so a missing rate shows as "0.0".
        RateDetails(
                date = day.startDate.orEmpty(),
                rate = cashAmount.toString(),
                currencyCode = roomRate?.currencyCode ?: "",
                ratePlan = roomRate?.ratePlan?.let { plan ->
                    com.lanrivo.v4.models.reservation.RatePlan(
                            name = plan.name.orEmpty(),
                            code = plan.code.orEmpty(),
                            type = plan.type.orEmpty()
                    )
                } ?: com.lanrivo.v4.models.reservation.RatePlan("", "", ""),
                points = points,
                ratePlanAward = roomRate?.ratePlanAward.orEmpty(),
                confidential = confidential,
                confidentialTitle = confidentialTitle
        ).let { rateDetails.add(it) }
    }

    // Group taxes by tax code for summary
    var afterTaxTotal = cashTotal
    val taxList = arrayListOf<Tax>()
    // Taxes from every day are grouped by code, with null codes sharing the "" group, and
    // non-positive amounts are skipped. Two nights at 100.0 cash, each with a 12.5 tax of one
    // code, give one 25.0 tax line and an afterTax of 225.0.
    allTaxes.groupBy { tax -> tax.taxCode ?: "" }.forEach { (_, groupTaxes) ->
        var groupAmount = 0.0
        groupTaxes.forEach { tax ->
            val amount = tax.amount ?: 0.0
            if (amount > 0) {
                groupAmount += amount
            }
        }
        afterTaxTotal += groupAmount
        taxList.add(
                Tax(
                        amount = groupAmount.toString(),
                        name = groupTaxes.firstOrNull()?.name ?: "",
                        currencyCode = groupTaxes.firstOrNull()?.currencyCode ?: ""
                )
        )
    }

    // The currency comes from the first day with a non-empty currency code.
    val total = Total(
            currencyCode = rateDetails.firstOrNull { it.currencyCode.isNotEmpty() }?.currencyCode ?: "",
            beforeTax = cashTotal.toString(), // just cash before tax
            afterTax = afterTaxTotal.toString(), // after tax
            points = pointsTotal
    )

    // The plan and award come from the first day; with no days they are empty.
    return RateInfo(
            ratePlan = rateDetails.firstOrNull()?.ratePlan ?: com.lanrivo.v4.models.reservation.RatePlan(name = "", code = "", type = ""),
            ratePlanAward = rateDetails.firstOrNull()?.ratePlanAward.orEmpty(),
            cancellationPolicy = "",
            roomRates = rateDetails,
            taxes = taxList,
            total = total
    )
}

/*
 * Derives stay display states from StayViewInfo. deriveStayType parses the property-local check-in
 * and check-out dates into a ReservationProperty and asks which day of the reservation today is.
 * It parses the status codes into a CleanReservation and combines both with the seven-day and
 * check-in-today flags. Any conversion failure ends in StayComplete. deriveReservationStayCode and
 * inHouseOrLastDayOfStay build on that result, while the key status is mapped directly from its
 * number. The conversions catch RuntimeException, log it and return ApiResult.Failure instead of
 * throwing.
 */
package com.lanrivo.v4.models.display

import com.lanrivo.v4.models.ApiResult
import com.lanrivo.v4.models.getOrNull
import com.lanrivo.v4.models.reservation.CleanReservation
import com.lanrivo.v4.models.reservation.CombinedReservationStatus
import com.lanrivo.v4.models.reservation.ReservationStatus
import com.lanrivo.v4.models.reservationproperty.ReservationProperty
import com.lanrivo.v4.models.stay.DayOfReservation
import com.lanrivo.v4.models.stay.ReservationStayCode
import com.lanrivo.v4.models.stay.StayDrawerState
import com.lanrivo.v4.models.stay.StayStatus
import com.lanrivo.v4.models.stay.StayViewInfo
import com.lanrivo.v4.utils.DateUtils
import app.logging.Logger2 as Logger
import org.joda.time.format.DateTimeFormatter
import org.joda.time.format.ISODateTimeFormat

/**
 * Maps keyStatus 1 to 5 to drawer states; any other number, such as 0 or 6, gives Failed.
 */
fun StayViewInfo.deriveMobileKeyStatusType(): StayDrawerState =
        when (keyStatus) {
            1 -> StayDrawerState.Loading
            2 -> StayDrawerState.Idle
            3 -> StayDrawerState.Upcoming
            4 -> StayDrawerState.Active
            5 -> StayDrawerState.Past
            // TODO: Default with something?
            else -> StayDrawerState.Failed
        }

/**
 * StayNone maps to beyond seven days, StayUnknown to within seven days, and first, middle or last
 * day to active. StayComplete and anything else map to no upcoming stay.
 */
fun StayViewInfo.deriveReservationStayCode(): ReservationStayCode {
    val stayType = deriveStayType()
    return when {
        stayType == StayStatus.StayNone -> ReservationStayCode.UPCOMING_STAY_BEYOND_7_DAYS
        stayType == StayStatus.StayUnknown -> ReservationStayCode.UPCOMING_STAY_WITHIN_7_DAYS
        // First and last day are matched with "is" because they carry a combined status; the other
        // states are compared by equality.
        stayType is StayStatus.FirstDayOfStay -> ReservationStayCode.ACTIVE_STAY
        stayType == StayStatus.StayInProgress -> ReservationStayCode.ACTIVE_STAY
        stayType is StayStatus.LastDayOfStay -> ReservationStayCode.ACTIVE_STAY
        else -> ReservationStayCode.NO_UPCOMING_STAY
    }
}

fun StayViewInfo.deriveStayType(): StayStatus {
    // A failed date or status conversion, or a null day of reservation, yields StayComplete.
    return this.toReservationProperty()
            .getOrNull()
            ?.let { reservationProperty ->
                reservationProperty.getDayOfReservation()}
            ?.let { dayOfReservation ->
                this.toCleanReservation().getOrNull()?.let { reservation ->
                    when {
                        // The order matters. Outside the stay range and within seven days, but
                        // with check-in today, matches neither of the first two branches and falls
                        // to StayComplete.
                        dayOfReservation == DayOfReservation.OutsideStayDateRange && !this.isWithinSevenDays -> {
                            StayStatus.StayNone
                        }
                        dayOfReservation == DayOfReservation.OutsideStayDateRange && isWithinSevenDays && !isCheckInToday -> {
                            StayStatus.StayUnknown
                        }
                        dayOfReservation == DayOfReservation.First -> {
                            StayStatus.FirstDayOfStay(reservation.combinedReservationStatus)
                        }
                        dayOfReservation == DayOfReservation.Middle -> {
                            StayStatus.StayInProgress
                        }
                        dayOfReservation == DayOfReservation.Last -> {
                            StayStatus.LastDayOfStay(reservation.combinedReservationStatus)
                        }
                        else -> StayStatus.StayComplete
                    }
                } ?: StayStatus.StayComplete
            }
        ?: StayStatus.StayComplete
}

/**
 * Matching ignores case; check-in codes map to CheckInState and check-out codes to CheckOutState.
 * Empty or unrecognized codes give Unknown.
 */
private fun parseCheckStatus(code: String): ReservationStatus =
        when {
            code.equals("DUE_IN", ignoreCase = true) -> ReservationStatus.CheckInState.DueIn
            code.equals("PENDING_CHECKIN", ignoreCase = true) -> ReservationStatus.CheckInState.Pending
            code.equals("CHECKED_IN", ignoreCase = true) -> ReservationStatus.CheckInState.CheckedIn
            code.equals("CHECKIN_COMPLETE", ignoreCase = true) -> ReservationStatus.CheckInState.Complete
            code.equals("ROOM_READY", ignoreCase = true) -> ReservationStatus.CheckInState.RoomReady
            code.equals("CHECKIN_FAILED", ignoreCase = true) -> ReservationStatus.CheckInState.Failed
            code.equals("DUE_OUT", ignoreCase = true) -> ReservationStatus.CheckOutState.DueOut
            code.equals("PENDING_CHECKOUT", ignoreCase = true) -> ReservationStatus.CheckOutState.Pending
            code.equals("CHECKED_OUT", ignoreCase = true) -> ReservationStatus.CheckOutState.CheckedOut
            code.equals("CHECKOUT_COMPLETE", ignoreCase = true) -> ReservationStatus.CheckOutState.Complete
            code.equals("CHECKOUT_FAILED", ignoreCase = true) -> ReservationStatus.CheckOutState.Failed
            // TODO: What should I default to?
            else -> ReservationStatus.Unknown
        }

val StayViewInfo.inHouseOrLastDayOfStay: Boolean
    get() {
        // Each read reruns deriveStayType, which reparses dates and statuses.
        return this.isInHouse || this.deriveStayType() is StayStatus.LastDayOfStay
    }

/**
 * Returns the combined SMS, PMS status of this stay, or a failure if the statuses could not be converted
 */
fun StayViewInfo.toCleanReservation(): ApiResult<CleanReservation> {
    // statusDescription feeds operaStatus and statusCode feeds cicoStatus; a null value becomes ""
    // and parses as Unknown.
    return try {
        ApiResult.Success(
                CleanReservation(
                        combinedReservationStatus =
                        CombinedReservationStatus(
                                operaStatus = parseCheckStatus(this.statusDescription ?: ""),
                                cicoStatus = parseCheckStatus(this.statusCode ?: "")
                        )
                )
        )
    } catch (e: RuntimeException) {
        Logger.i(e, "[StayViewInfo.toCleanReservation] error converting to CleanReservation")
        ApiResult.Failure(e, null)
    }
}

fun StayViewInfo.toReservationProperty(): ApiResult<ReservationProperty> {
    return try {
        val dateTimeZone =
                DateUtils.toDateTimeZone(this.propertyTimeZone ?: "")
        // Dates are read as ISO calendar dates in the property's zone, so each one means local
        // midnight at the property. A null date becomes "", and Joda-Time rejects it with an
        // IllegalArgumentException, which is caught below.
        val dateFormatter: DateTimeFormatter = ISODateTimeFormat.date().withZone(dateTimeZone)
        ApiResult.Success(
                ReservationProperty(
                        checkInDate = dateFormatter.parseDateTime(this.reservationCheckIn ?: ""),
                        checkOutDate = dateFormatter.parseDateTime(this.reservationCheckOut ?: ""),
                        timeZone = dateTimeZone
                )
        )
    } catch (e: RuntimeException) {
        Logger.i(e, "[StayViewInfo.toReservationProperty] error converting to ReservationProperty")
        ApiResult.Failure(e, null)
    }
}

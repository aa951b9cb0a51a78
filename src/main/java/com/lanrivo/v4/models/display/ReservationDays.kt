/*
 * Places the current moment, in the property's time zone, as the first, last or a middle day of
 * the stay, or outside it.
 */
package com.lanrivo.v4.models.display

import com.lanrivo.v4.models.reservationproperty.ReservationProperty
import com.lanrivo.v4.models.stay.DayOfReservation
import com.lanrivo.v4.utils.DateUtils
import org.joda.time.DateTime

fun ReservationProperty.getDayOfReservation(): DayOfReservation {
    // Taking now in the property's timeZone makes the day comparisons use the property's local
    // date.
    val now: DateTime = DateTime.now(timeZone)

    // Check-in is tested first, so a stay whose check-in and check-out fall on the same day counts
    // as First.
    return if (DateUtils.isSameDay(checkInDate, now)) {
        DayOfReservation.First
    } else if (DateUtils.isSameDay(checkOutDate, now)) {
        DayOfReservation.Last
    } else if (DateUtils.isBetween(now, checkInDate, checkOutDate)) {
        DayOfReservation.Middle
    } else DayOfReservation.OutsideStayDateRange
}

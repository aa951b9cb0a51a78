/*
 * Serializable value pairing non-null check-in and check-out DateTimes with a Joda DateTimeZone.
 */
package com.lanrivo.v4.models.reservationproperty

import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import java.io.Serializable

data class ReservationProperty(val checkInDate: DateTime, val checkOutDate: DateTime, val timeZone: DateTimeZone): Serializable

/*
 * Serializable result carrying check-in and check-out dates, each of which may be null.
 */
package com.lanrivo.v4.models.datepicker

import java.io.Serializable
import java.util.Date

data class DatePickerResult(
        val checkInDate: Date?,
        val checkOutDate: Date?
) : Serializable

/*
 * Serializable check-in/check-out pair, either of which may be null, plus two flags that default
 * to false.
 */
package com.lanrivo.v4.models.datepicker

import java.io.Serializable
import java.util.Date

data class DatePickerInfo @JvmOverloads constructor(
        val checkInDate: Date?,
        val checkOutDate: Date?,
        val modifyReservation: Boolean = false,
        val showPast: Boolean = false
) : Serializable

/*
 * Serializable pairing of a spiritCode string with a java.util.TimeZone, which is itself
 * Serializable.
 */
package com.lanrivo.v4.models.datepicker

import java.io.Serializable
import java.util.TimeZone

data class DatePickerPointsCash(
        val spiritCode: String,
        val timeZone: TimeZone
) : Serializable

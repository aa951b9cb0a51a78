package com.lanrivo.v4.utils

import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.joda.time.LocalDate
import org.joda.time.format.DateTimeFormat
import java.util.Locale

/**
 * Joda date helpers for stays: time zones by id, same-day and in-range checks, and the nights of
 * a date range.
 */
object DateUtils {

    /** The zone for an id such as "America/Chicago"; null when the id is empty or unknown. */
    @JvmStatic
    fun tz(zoneId: String?): DateTimeZone? = try {
        if (zoneId.isNullOrEmpty()) null else DateTimeZone.forID(zoneId)
    } catch (e: IllegalArgumentException) {
        null
    }

    /** Like tz, but an empty or unknown id throws IllegalArgumentException. */
    @JvmStatic
    fun toDateTimeZone(zoneId: String): DateTimeZone = DateTimeZone.forID(zoneId.ifEmpty { null }
        ?: throw IllegalArgumentException("empty time zone id"))

    /** True when both instants fall on the same calendar day, read in the first one's zone. */
    @JvmStatic
    fun isSameDay(first: DateTime, second: DateTime): Boolean =
        first.toLocalDate() == second.withZone(first.zone).toLocalDate()

    /** True when the instant lies strictly after start and before end. */
    @JvmStatic
    fun isBetween(instant: DateTime, start: DateTime, end: DateTime): Boolean =
        instant.isAfter(start) && instant.isBefore(end)

    /**
     * The nights of a stay as ISO dates ("2024-05-01"): from the check-in date up to the day before
     * check-out. Unreadable dates give an empty list.
     */
    @JvmStatic
    fun getDateRange(startDate: String?, endDate: String?): List<String> {
        val days = mutableListOf<String>()
        try {
            var day = LocalDate.parse(startDate)
            val end = LocalDate.parse(endDate)
            while (day.isBefore(end)) {
                days.add(day.toString())
                day = day.plusDays(1)
            }
        } catch (e: Exception) {
            return emptyList()
        }
        return days
    }

    /** The zone for an id; an empty or unknown id gives the device's zone. */
    @JvmStatic
    fun parseTimeZone(zoneId: String): DateTimeZone = tz(zoneId) ?: DateTimeZone.getDefault()

    /** An ISO date-time such as "2024-05-01T14:00:00-05:00" (offset kept); null when unreadable. */
    @JvmStatic
    fun parseDateTime(text: String?): DateTime? = try {
        if (text.isNullOrEmpty()) null else DateTime.parse(text)
    } catch (e: IllegalArgumentException) {
        null
    }

    /** Text in the given Joda pattern (e.g. "HH:mm"); null when empty or unreadable. */
    @JvmStatic
    fun parseDateTime(text: String?, pattern: String): DateTime? = try {
        if (text.isNullOrEmpty()) null else org.joda.time.format.DateTimeFormat.forPattern(pattern).parseDateTime(text)
    } catch (e: IllegalArgumentException) {
        null
    }

    /** The zone of an id such as "America/Chicago"; null when the id is empty or unknown. */
    @JvmStatic
    fun getTimeZone(zoneId: String): DateTimeZone? = tz(zoneId)

    /** Now, in the zone. */
    @JvmStatic
    fun getCurrentTime(zone: DateTimeZone): DateTime = DateTime.now(zone)

    /** The weekday and hour of an instant in the zone, e.g. "Wed 2 PM"; empty for null. */
    @JvmStatic
    fun formatWeekdayOfDate(dateTime: DateTime?, zone: DateTimeZone): String =
        dateTime?.withZone(zone)?.toString(DateTimeFormat.forPattern("EEE h a").withLocale(Locale.getDefault())) ?: ""

    /** The weekday and day of an ISO date-time, e.g. "Wed 1", in the given locale; empty when unreadable. */
    @JvmStatic
    fun formatDate(text: String?, locale: Locale): String {
        val dateTime = parseDateTime(text) ?: return ""
        return dateTime.withZone(dateTime.zone).toString(DateTimeFormat.forPattern("EEE d").withLocale(locale))
    }
}

/** This text in the given Joda pattern as a date-time (see DateUtils.parseDateTime). */
fun String.toDateTime(pattern: String): DateTime? = DateUtils.parseDateTime(this, pattern)

/*
 * Names where a day falls relative to a reservation's stay dates.
 */
package com.lanrivo.v4.models.stay

enum class DayOfReservation {
    First,
    Middle,
    Last,
    OutsideStayDateRange
}

/*
 * Classifies stay timing: active, upcoming within or beyond seven days, or none.
 */
package com.lanrivo.v4.models.stay

enum class ReservationStayCode {
    ACTIVE_STAY,
    UPCOMING_STAY_WITHIN_7_DAYS,
    UPCOMING_STAY_BEYOND_7_DAYS,
    NO_UPCOMING_STAY
}

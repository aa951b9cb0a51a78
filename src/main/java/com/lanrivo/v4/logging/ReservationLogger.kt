/*
 * Accepts a reservation item, possibly null, and does nothing with it.
 */
package com.lanrivo.v4.logging

import com.lanrivo.v4.models.reservation.ReservationV4Item

object ReservationLogger {
    fun logReservation(item: ReservationV4Item?) {
        // No-op
    }
}

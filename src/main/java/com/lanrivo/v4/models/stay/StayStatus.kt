/*
 * Sealed set of states a stay can be in; only the first-day and last-day states carry a
 * CombinedReservationStatus, and the rest are singleton objects.
 */
package com.lanrivo.v4.models.stay

import com.lanrivo.v4.models.reservation.CombinedReservationStatus

sealed class StayStatus {
    object StayInProgress : StayStatus()
    object StayComplete : StayStatus()
    data class FirstDayOfStay(val combinedReservationStatus: CombinedReservationStatus) : StayStatus()
    data class LastDayOfStay(val combinedReservationStatus: CombinedReservationStatus) : StayStatus()
    object StayNone : StayStatus()
    object StayUnknown : StayStatus()
}

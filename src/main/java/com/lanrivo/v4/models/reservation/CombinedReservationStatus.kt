package com.lanrivo.v4.models.reservation

import java.io.Serializable

/**
 * Carries both statuses together; neither may be null, and both are immutable.
 */
data class CombinedReservationStatus(val operaStatus: ReservationStatus, val cicoStatus: ReservationStatus) : Serializable {

    /**
     * The check-in/out flow status, or the hotel system's status when the flow status is unknown
     * (as StayViewInfo.getStatusName chooses).
     */
    val checkInState: ReservationStatus
        get() = if (cicoStatus != ReservationStatus.Unknown) cicoStatus else operaStatus

    val checkOutState: ReservationStatus
        get() = checkInState

    /**
     * The hotel system's own status, which confirms what the check-in flow reports.
     */
    val calculatedCheckInState: ReservationStatus
        get() = operaStatus
}

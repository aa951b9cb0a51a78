package com.lanrivo.v4.models.reservation

import java.io.Serializable

/**
 * Carries both statuses together; neither may be null, and both are immutable.
 */
data class CombinedReservationStatus(val operaStatus: ReservationStatus, val cicoStatus: ReservationStatus) : Serializable

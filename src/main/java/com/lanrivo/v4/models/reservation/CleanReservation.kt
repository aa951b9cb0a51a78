/*
 * Wraps a CombinedReservationStatus, which pairs the hotel system's status with the check-in flow
 * status.
 */
package com.lanrivo.v4.models.reservation

import java.io.Serializable

data class CleanReservation(val combinedReservationStatus: CombinedReservationStatus) : Serializable

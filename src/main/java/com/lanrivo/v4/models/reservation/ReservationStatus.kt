/*
 * Models a reservation's state as a sealed hierarchy: Unknown, or a check-in or check-out stage.
 * This lets a when expression over it be checked for exhaustiveness.
 */
package com.lanrivo.v4.models.reservation

import java.io.Serializable

sealed class ReservationStatus: Serializable {
    object Unknown: ReservationStatus()
    /**
     * Pending, Failed and Complete exist in both nested classes, so references must qualify them,
     * for example CheckInState.Pending.
     */
    sealed class CheckInState: ReservationStatus() {
        object DueIn: CheckInState()
        object Pending: CheckInState()
        object CheckedIn: CheckInState()
        object Complete: CheckInState()
        object RoomReady: CheckInState()
        object Failed: CheckInState()
    }
    sealed class CheckOutState: ReservationStatus() {
        object DueOut: CheckOutState()
        object Pending: CheckOutState()
        object CheckedOut: CheckOutState()
        object Failed: CheckOutState()
        object Complete: CheckOutState()
    }
}

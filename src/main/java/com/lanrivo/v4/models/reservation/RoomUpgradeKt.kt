package com.lanrivo.v4.models.reservation

/**
 * A room upgrade can still be shown before the guest is checked in: the reservation status (as
 * StayViewInfo.getStatusName gives it) is due in, pending check-in or room ready.
 */
fun isRoomUpgradeEligible(reservationState: String?): Boolean =
    "DUE_IN".equals(reservationState, true) ||
        "PENDING_CHECKIN".equals(reservationState, true) ||
        "ROOM_READY".equals(reservationState, true)

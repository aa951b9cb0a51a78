/*
 * Extension helpers on nullable reservation models: four case-insensitive checks of PropertyInfo
 * mode strings against ENHANCED, and two functions that replace a reservation's primaryActions
 * with a new list lacking a matched action. A null receiver gives false or leaves everything
 * unchanged.
 */
package com.lanrivo.v4.models.reservation

import com.lanrivo.v4.utils.CollectionUtils

/**
 * A null receiver or null field gives false; case is ignored, so "Enhanced" matches. The three
 * functions below follow the same rule.
 */
fun PropertyInfo?.isEnhancedRate() = "ENHANCED".equals(this?.trustedTravelerMode, true)

fun PropertyInfo?.isEnhancedSource() = "ENHANCED".equals(this?.checkinMode, true)

fun PropertyInfo?.isEnhancedType() = "ENHANCED".equals(this?.housekeepingMode, true)

fun PropertyInfo?.isEnhancedCaptureMode() = "ENHANCED".equals(this?.paymentCaptureMode, true)

/**
 * Returns true only when an action was removed; toRemove keeps the last name match, and only one
 * element is dropped per call.
 */
fun ReservationV4Item?.removeActionByName(actionName: String): Boolean {

    var toRemove: Action? = null
    if (CollectionUtils.isNotEmpty(this?.primaryActions)) {

        this?.primaryActions?.forEach {
            if (it.name.equals(actionName, true)) {
                toRemove = it
            }
        }

        if (toRemove != null) {
            // Only reached with a non-empty list, so both !! operands are non-null here.
            val items = this!!.primaryActions!!.toMutableList()
            items.remove(toRemove!!)
            this.primaryActions = items.toList()
            return true
        }
    }

    return false
}

// Drops the check-in action from reservations that already carry a room number action.
fun ReservationsV4?.removeCheckInAction() {
    this?.run {
        reservations?.forEach {
            if (CollectionUtils.isNotEmpty(it.primaryActions)) {
                var checkIn: Action? = null
                var isCheckInPresent = false
                var isRoomNumberPresent = false
                it.primaryActions!!.forEach { action ->
                    if (action.name.equals("CHECK_IN", true)) {
                        checkIn = action
                        isCheckInPresent = true
                    }

                    if (action.name.equals("ROOM_NUMBER", true)) {
                        isRoomNumberPresent = true
                    }
                }

                // Both names must be present; a CHECK_IN without ROOM_NUMBER stays.
                if (isCheckInPresent && isRoomNumberPresent && checkIn != null) {
                    val items = it.primaryActions!!.toMutableList()
                    items.remove(checkIn!!)
                    it.primaryActions = items.toList()
                }
            }
        }
    }
}

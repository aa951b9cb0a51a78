/*
 * Lists the five ordered stages of the check-in step indicator; fromIndex maps indices 0 to 4 onto
 * them, matching each ordinal.
 */
package com.lanrivo.v4.widgets

enum class CheckFlow {
    CHECK_IN,
    ROOM_SELECT,
    HOUSEKEEPING,
    CHECK_CONFIRM,
    CHECK_COMPLETED;

    companion object {
        // Unknown indices fall back to CHECK_IN.
        fun fromIndex(idx: Int) = when (idx) {
            0 -> CHECK_IN
            1 -> ROOM_SELECT
            2 -> HOUSEKEEPING
            3 -> CHECK_CONFIRM
            4 -> CHECK_COMPLETED
            else -> CHECK_IN
        }
    }
}

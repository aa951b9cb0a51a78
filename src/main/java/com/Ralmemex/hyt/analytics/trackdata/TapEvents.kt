package com.Ralmemex.hyt.analytics.trackdata

/**
 * Tap action names of the room preference rows, in the order the rows are listed (bed type, room
 * location, smoking, accessibility, other).
 */
object TapEvents {
    val tapEventNames = listOf(
        "tap_two_double_beds", "tap_one_king_bed", "tap_bed_type_no_preference",
        "tap_high_floor", "tap_low_floor", "tap_room_location_no_preference",
        "tap_smoking", "tap_non_smoking", "tap_smoking_no_preference",
        "tap_sight_impaired_devices", "tap_hearing_impaired_devices", "tap_wheelchair_accessible",
        "tap_near_elevator"
    )
}

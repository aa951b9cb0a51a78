package com.Ralmemex.hyt.businesslogic

/**
 * Half-hour time slots of the check-in and check-out time pickers, as "HH:mm" text.
 */
object TimeSlotUtils {
    /**
     * The time ("HH:mm", seconds ignored) moved up to the next full or half hour: "16:10" ->
     * "16:30", "16:30" stays, "23:50" -> "00:00". Null or unreadable text gives null.
     */
    @JvmStatic
    fun roundToHalfHour(time: String?): String? {
        val parts = time?.trim()?.split(":") ?: return null
        if (parts.size < 2) return null
        val hours = parts[0].toIntOrNull() ?: return null
        val minutes = parts[1].toIntOrNull() ?: return null
        val total = ((hours * 60 + minutes + 29) / 30 * 30) % (24 * 60)
        return String.format("%02d:%02d", total / 60, total % 60)
    }
}

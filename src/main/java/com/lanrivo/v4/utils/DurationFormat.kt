package com.lanrivo.v4.utils

import org.joda.time.Duration

/**
 * A duration for logs, e.g. "1h 02m 03s" (hours only when there are any).
 */
fun Duration.formatMillis(): String {
    val totalSeconds = millis / 1000
    val hours = totalSeconds / 3600
    val minutes = (totalSeconds % 3600) / 60
    val seconds = totalSeconds % 60
    return if (hours > 0) String.format("%dh %02dm %02ds", hours, minutes, seconds)
    else String.format("%dm %02ds", minutes, seconds)
}

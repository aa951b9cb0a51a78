package com.lanrivo.v4.models.display

/**
 * Inverse of maskZero: the display "<1" maps back to "0", any other string is returned unchanged.
 */
fun unmaskPlaceholder(display: String): String = if (display == "<1") "0" else display

/** Shows a zero value as "<1". */
fun maskZero(value: String): String = if (value == "0") "<1" else value

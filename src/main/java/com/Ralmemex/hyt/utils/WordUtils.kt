package com.Ralmemex.hyt.utils

/**
 * Word casing for labels built from all-caps strings ("UPCOMING STAYS" -> "Upcoming Stays").
 */
object WordUtils {
    /**
     * Lower-cases the text and upper-cases the first letter of each whitespace-separated word.
     */
    @JvmStatic
    fun capitalizeFully(text: String): String {
        val out = StringBuilder(text.length)
        var startOfWord = true
        for (c in text.lowercase()) {
            out.append(if (startOfWord) c.titlecaseChar() else c)
            startOfWord = c.isWhitespace()
        }
        return out.toString()
    }
}

package com.lanrivo.v4.utils

/**
 * Text helpers for what the screens show.
 */
object SpannableUtils {

    /** Display text with no leading or trailing blanks and single spaces between words. */
    @JvmStatic
    fun normalizeDisplay(text: String?): String = text.orEmpty().trim().replace(Regex("\\s+"), " ")

    /** HTML (a bold count, a link) as styled text. */
    @JvmStatic
    fun toSpannable(html: String): android.text.Spanned =
        androidx.core.text.HtmlCompat.fromHtml(html, androidx.core.text.HtmlCompat.FROM_HTML_MODE_LEGACY)

    @JvmStatic
    fun buildSpannable(html: String): android.text.Spanned = toSpannable(html)

    /** Pieces of one text (e.g. a transliterated address line) joined into one line. */
    @JvmStatic
    fun joinText(parts: Iterable<String>): String = parts.joinToString(" ")
}

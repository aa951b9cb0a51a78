package com.lanrivo.v4.utils

import android.os.Build
import android.text.Html
import android.text.Spannable
import android.text.Spanned
import android.text.style.AlignmentSpan
import android.text.style.URLSpan
import com.lanrivo.v4.widgets.UnderlineFreeUrlSpan

fun String?.equalsIgnoreCase(other: String?) = this.equals(other, ignoreCase = true)

// Called as equalsIgnoreCase(a, b) as well as a.equalsIgnoreCase(b).
@JvmName("equalsIgnoreCaseText")
fun equalsIgnoreCase(text: String?, other: String?) = text.equals(other, ignoreCase = true)

@Suppress("DEPRECATION")
fun String.fromHtml(): Spanned {
    return when {
        // From API 24 the mode argument is required; legacy mode keeps the old block spacing.
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.N -> Html.fromHtml(this, Html.FROM_HTML_MODE_LEGACY)
        else -> Html.fromHtml(this)
    }
}

fun String?.isNotNullOrEmpty() = !this.isNullOrEmpty()

// Called as isNotNullOrEmpty(text) as well as text.isNotNullOrEmpty().
@JvmName("isNotNullOrEmptyText")
fun isNotNullOrEmpty(text: String?) = !text.isNullOrEmpty()

fun String.nullIfEmpty(): String? = if (isEmpty()) null else this

fun String?.toIntOrDefault(defValue: Int = 0): Int {
    // Null or unparsable text gives defValue, so "abc".toIntOrDefault() is 0.
    return this.orEmpty().toIntOrNull() ?: defValue
}

fun String?.toFloatOrDefault(defValue: Float = 0F): Float {
    return this.orEmpty().toFloatOrNull() ?: defValue
}

fun String?.toDoubleOrDefault(defValue: Double = 0.0): Double {
    return this.orEmpty().toDoubleOrNull() ?: defValue
}

// Points and counts that come as text: unreadable text gives defValue.
fun String?.parseLongOrDefault(defValue: Long = 0L): Long = this.orEmpty().trim().toLongOrNull() ?: defValue

fun String?.toLongOrDefault(defValue: Long = 0L): Long {
    return this.orEmpty().toLongOrNull() ?: defValue
}

fun Spannable.removeAlignment(): Spannable {
    getSpans(0, length, AlignmentSpan::class.java).forEach { removeSpan(it) }
    return this
}

fun String.wrapInHtmlLink(url: String) = "<a href=\"$url\">$this</a>"

@JvmName("wrapInHtmlLinkText")
fun wrapInHtmlLink(text: String, url: String) = text.wrapInHtmlLink(url)

fun Spannable.stripLinkUnderlines(): Spannable {
    val length = this.length
    val spans = getSpans(0, length, URLSpan::class.java)
    val spannable = this
    // Each URL span is replaced in place, keeping its range and flags, so only the underline
    // drawing changes.
    for (span in spans) {
        val start = getSpanStart(span)
        val end = getSpanEnd(span)
        val flags = getSpanFlags(span)
        spannable.removeSpan(span)
        spannable.setSpan(UnderlineFreeUrlSpan(span.url.orEmpty()), start, end, flags)
    }
    return spannable
}

/**
 * Drops the text alignment that server HTML carries (e.g. centered paragraphs), so the text
 * follows its view's gravity.
 */
fun Spannable.removeAlignmentSpans(): Spannable {
    for (span in getSpans(0, length, android.text.style.AlignmentSpan::class.java)) {
        removeSpan(span)
    }
    return this
}

/**
 * When the delimiter is absent or the receiver is null, the input comes back unchanged. "a/b/c"
 * with "/" gives "c", or "a" if beforeDelimiter.
 */
fun String?.substringBeforeOrAfterDelimiter(str: String, beforeDelimiter: Boolean = false): String? {
    var result: String? = this
    if (this != null && this.contains(str)) {
        result = if (beforeDelimiter) this.split(str).first() else this.split(str).last()
    }
    return result
}

@JvmName("fromHtmlText")
fun fromHtml(text: String) = text.fromHtml()

/**
 * True for a time zone id the device knows (e.g. "America/Chicago"); null, empty and unknown ids
 * are not valid.
 */
fun String?.isValidTimeZoneId(): Boolean =
    !this.isNullOrEmpty() && java.util.TimeZone.getAvailableIDs().contains(this)

/** The text before (or after) its delimiter, as [substringBeforeOrAfterDelimiter]. */
fun substringByDelimiter(text: String?, delimiter: String, beforeDelimiter: Boolean): String? =
    text.substringBeforeOrAfterDelimiter(delimiter, beforeDelimiter)

/*
 * The HTML is converted in legacy mode, then each URLSpan is replaced by a ClickableSpan over the
 * same start and end, and that ClickableSpan passes the original URLSpan to the callback.
 */
package com.lanrivo.v4.utils

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.view.View
import android.widget.TextView
import androidx.core.text.HtmlCompat

/**
 * Shows the html text with its links tappable; a tapped link goes to onLinkClick instead of the
 * system browser.
 */
fun TextView.setupHtmlTextView(html: String, onLinkClick: (URLSpan) -> Unit) {
    val spanned = HtmlCompat.fromHtml(html, HtmlCompat.FROM_HTML_MODE_LEGACY)
    val builder = SpannableStringBuilder(spanned)
    // The spans are collected into an array before the loop starts, so adding ClickableSpans
    // inside the loop does not change what is being walked.
    for (urlSpan in builder.getSpans(0, builder.length, URLSpan::class.java)) {
        val start = builder.getSpanStart(urlSpan)
        val end = builder.getSpanEnd(urlSpan)
        builder.removeSpan(urlSpan)
        builder.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) = onLinkClick(urlSpan)
        }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
    text = builder
    // LinkMovementMethod routes touches on the text to ClickableSpan.onClick, and without it taps
    // on the links would do nothing.
    movementMethod = LinkMovementMethod.getInstance()
}

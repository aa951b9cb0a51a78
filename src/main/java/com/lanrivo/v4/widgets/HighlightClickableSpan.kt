/*
 * Clickable span that never underlines its text and paints a background colour only while the
 * highlighted flag, set by callers through setHighlighted, is true.
 */
package com.lanrivo.v4.widgets

import android.text.TextPaint
import android.text.style.ClickableSpan

import androidx.annotation.ColorInt

abstract class HighlightClickableSpan(@ColorInt private val highlightColor: Int) : ClickableSpan() {

    private var highlighted = false

    fun setHighlighted(isHighlighted: Boolean) {
        highlighted = isHighlighted
    }

    override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)
        // Zero is fully transparent, so clearing the flag removes the background the next time the
        // text is drawn.
        ds.bgColor = if (highlighted) highlightColor else 0
        ds.isUnderlineText = false
    }
}

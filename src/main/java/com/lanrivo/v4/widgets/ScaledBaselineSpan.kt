package com.lanrivo.v4.widgets

import android.graphics.Rect
import android.text.TextPaint
import android.text.style.MetricAffectingSpan

/**
 * Helper class to allow a new baseline for small text in one large span of text.
 * This can shift a particular font larger height up so the middle of the text appears similar to another font, allowing
 * a fallback font to be logically centered with the rest of the normally styled text.
 */
class ScaledBaselineSpan(
        private var scale: Float = .5f,
        private var spanText: String = "",
        private var text: String = "") : MetricAffectingSpan() {

    private fun applyToPaint(textPaint: TextPaint) {
        val rect = Rect()
        textPaint.getTextBounds(text, 0, text.length, rect)
        // Negative height of the reference text, taken at the unscaled size.
        val offset = rect.top - rect.bottom
        textPaint.textSize = textPaint.textSize * scale

        textPaint.getTextBounds(spanText, 0, spanText.length, rect)

        // Adds the scaled span text's height to the negative reference height, so the shift makes
        // up the difference. Because it uses +=, it stacks with any other spans' shifts.
        textPaint.baselineShift += offset + (rect.bottom - rect.top)
    }

    override fun updateDrawState(tp: TextPaint) {
        applyToPaint(tp)
    }

    override fun updateMeasureState(tp: TextPaint) {
        applyToPaint(tp)
    }

    init {

        // Scale must lie strictly between 0 and 1; anything else falls back to one half.
        if (scale <= 0 || scale >= 1) {
            scale = .5f
        }

        // Empty strings would measure as zero-height bounds, so a default sample string is used
        // for measuring instead.
        if (spanText.isEmpty()) {
            spanText = "1A"
        }

        if (text.isEmpty()) {
            text = "1A"
        }
    }

}

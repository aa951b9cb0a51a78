/*
 * Maps a touch on a TextView to a character offset and looks for a clickable span at that offset
 * in the given spannable, which must be the text shown in that view. A press highlights the span's
 * range and a release runs its click. A press or release away from any span clears the highlight
 * and is not consumed.
 */
package com.lanrivo.v4.utils

import android.text.Selection
import android.text.Spannable
import android.text.style.ClickableSpan
import android.view.MotionEvent
import android.view.View
import android.widget.TextView

class ClickableSpanTouchListener(private val spannable: Spannable) : View.OnTouchListener {

    override fun onTouch(v: View, event: MotionEvent): Boolean {
        val action = event.action
        val widget = v as? TextView ?: return false

        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_DOWN) {
            var x = event.x.toInt()
            var y = event.y.toInt()

            // Example: a touch at x 50 with left padding 10 and scrollX 0 gives x 40 in layout
            // coordinates.
            x -= widget.totalPaddingLeft
            y -= widget.totalPaddingTop

            x += widget.scrollX
            y += widget.scrollY

            val layout = widget.layout
            val line = layout.getLineForVertical(y)
            val off = layout.getOffsetForHorizontal(line, x.toFloat())

            val links = spannable.getSpans(off, off, ClickableSpan::class.java)
            if (links.isNotEmpty()) {
                if (action == MotionEvent.ACTION_UP) {
                    links[0].onClick(widget)
                } else if (action == MotionEvent.ACTION_DOWN) {
                    Selection.setSelection(spannable, spannable.getSpanStart(links[0]),
                        spannable.getSpanEnd(links[0]))
                }
                // Consumes the event, so the view does no other handling of it.
                return true
            }
            Selection.removeSelection(spannable)
        }
        return false
    }
}

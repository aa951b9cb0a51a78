/*
 * Singleton link movement method that highlights a HighlightClickableSpan while it is pressed.
 * ACTION_DOWN records the widget bounds and the span under the finger, then highlights and selects
 * that span. ACTION_MOVE drops the press once the finger leaves that span or those bounds. Any
 * other action removes the highlight and, if a span is still pressed, hands the event to
 * LinkMovementMethod, which clicks the link on ACTION_UP. The pressed span and hit rectangle are
 * shared object state, so one press at a time is tracked across every TextView using it.
 */
package com.lanrivo.v4.widgets

import android.graphics.Rect
import android.text.Selection
import android.text.Spannable
import android.text.method.LinkMovementMethod
import android.view.MotionEvent
import android.widget.TextView

object LinkTouchHandler : LinkMovementMethod() {
    private var pressedSpan: HighlightClickableSpan? = null
    private var hitRect = Rect()

    /**
     * Maps the touch into layout space by removing padding and adding scroll, then finds the line
     * and the character offset on it; e.g. x=50 with 16 left padding and no scroll gives 34.
     */
    private fun findLinkSpan(widget: TextView, buffer: Spannable, event: MotionEvent): HighlightClickableSpan? {
        var eventX = event.x.toInt()
        var eventY = event.y.toInt()
        eventX -= widget.totalPaddingLeft
        eventY -= widget.totalPaddingTop

        eventX += widget.scrollX
        eventY += widget.scrollY

        val layout = widget.layout
        //Line<line> is clicked line.
        val line = layout.getLineForVertical(eventY)
        //Offset<off> is clicked character.
        val off = layout.getOffsetForHorizontal(line, eventX.toFloat())

        // Offsets at or past the text length, such as a touch beyond the last character, yield no
        // span.
        if (off < widget.length()) {
            var links = buffer.getSpans(off, off, HighlightClickableSpan::class.java);
            if (links.isNotEmpty() && isOffsetInSpan(off, buffer, links[0])) {
                return links[0];
            }
        }
        return null
    }

    /**
     * Both ends are inclusive, so an offset equal to the span end still counts as inside.
     */
    private fun isOffsetInSpan(offset: Int, buffer: Spannable, span: Any): Boolean {
        val spanStart = buffer.getSpanStart(span)
        val spanEnd = buffer.getSpanEnd(span)
        return offset >= spanStart && offset <= spanEnd;
    }

    private fun clearPressedState(buffer: Spannable) {
        pressedSpan = null
        hitRect.setEmpty()
        Selection.removeSelection(buffer)
    }

    private fun isTouchInside(widget: TextView, event: MotionEvent): Boolean {
        // Converts the touch to parent coordinates (view left/top plus local x/y) to match
        // hitRect, which ACTION_DOWN fills from the view's bounds in its parent.
        val translationX = widget.left + event.x.toInt()
        val translationY = widget.top + event.y.toInt()
        return hitRect.contains(translationX, translationY)
    }

    override fun initialize(widget: TextView, text: Spannable) {
        super.initialize(widget, text)
        clearPressedState(text)
    }

    override fun onTouchEvent(textView: TextView, spannable: Spannable, event: MotionEvent): Boolean {
        val action = event.action

        if (action != MotionEvent.ACTION_DOWN &&
            action != MotionEvent.ACTION_MOVE
        ) {

            pressedSpan?.let {
                it.setHighlighted(false)
                super.onTouchEvent(textView, spannable, event)
            }

            clearPressedState(spannable)

        } else if (action == MotionEvent.ACTION_DOWN) {
            hitRect.set(textView.left, textView.top, textView.right, textView.bottom)
            pressedSpan = findLinkSpan(textView, spannable, event)
            pressedSpan?.let {
                it.setHighlighted(true)
                Selection.setSelection(spannable,
                        spannable.getSpanStart(it),
                        spannable.getSpanEnd(it))
            }
        } else if (action == MotionEvent.ACTION_MOVE) {
            val isTouchInside = isTouchInside(textView, event)
            val pressedSpanTmp = findLinkSpan(textView, spannable, event)
            // The press is cancelled when the finger slides onto another span, off all spans or
            // outside the view; a later release then does not click because pressedSpan is null.
            if (pressedSpan != null &&
                    (pressedSpanTmp != pressedSpan || !isTouchInside)) {
                pressedSpan?.let { it.setHighlighted(false) }
                clearPressedState(spannable)
            }
        }
        // Reports every touch as handled, including touches on plain text.
        return true
    }
}

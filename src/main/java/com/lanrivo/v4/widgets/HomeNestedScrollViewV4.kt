/*
 * Extends NestedScrollView so that vertical scrolling still works while horizontal drags inside it
 * are left to children. onInterceptTouchEvent records where the first pointer goes down and
 * compares later move offsets with the system touch slop. It sets horizontalDragging once a move
 * is mostly sideways. While that flag is set, the view declines to intercept until an up or cancel
 * event clears it.
 */
package com.lanrivo.v4.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration

import androidx.core.widget.NestedScrollView

import kotlin.math.abs

// Stops intercepting touches once a horizontal drag is detected, so horizontally
// scrolling children keep the gesture.
class HomeNestedScrollViewV4 @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : NestedScrollView(context, attrs, defStyleAttr) {

    private val touchSlop: Int
    private var initialX = 0f
    private var initialY = 0f
    /**
     * Stays -1 until the first ACTION_DOWN. A move whose pointer cannot be found is never
     * intercepted.
     */
    private var activePointerId = -1
    private var horizontalDragging = false

    init {
        val vc = ViewConfiguration.get(context)
        touchSlop = vc.scaledTouchSlop
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                horizontalDragging = false
                activePointerId = ev.getPointerId(0)
                val index = ev.findPointerIndex(activePointerId)
                if (index < 0) return false
                initialX = ev.getX(index)
                initialY = ev.getY(index)
            }
            MotionEvent.ACTION_MOVE -> {
                if (horizontalDragging) return false
                val index = ev.findPointerIndex(activePointerId)
                if (index < 0) return false
                val x = ev.getX(index)
                val y = ev.getY(index)
                val dx = abs(x - initialX)
                val dy = abs(y - initialY)
                // With a slop of 8, a move of dx 12 and dy 5 sets the flag, while dx 12 and dy 15
                // falls through to the normal vertical handling.
                if (dx > touchSlop && dx > dy) {
                    horizontalDragging = true
                    return false
                }
            }
            MotionEvent.ACTION_UP -> {
                horizontalDragging = false
            }
            MotionEvent.ACTION_CANCEL -> {
                horizontalDragging = false
            }
        }
        // Down events and moves that are not yet horizontal reach NestedScrollView, so it still
        // records the touch start and can take vertical drags.
        return super.onInterceptTouchEvent(ev)
    }

}

/*
 * Lets vertical pull-to-refresh work alongside horizontally scrolling children. It records where
 * the first pointer of each gesture went down. Once that pointer has moved more than the touch
 * slop, and further sideways than vertically, the layout stops intercepting for the rest of the
 * gesture. Until then every event goes to SwipeRefreshLayout's own interception.
 */
package com.lanrivo.v4.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import kotlin.math.abs

/**
 * SwipeRefreshLayout that does not intercept horizontal drags, leaving them to its children.
 *
 * @param context The Context for this view.
 */
class HomeSwipeRefreshLayoutV4(context: Context, attrs: AttributeSet?): SwipeRefreshLayout(context, attrs) {

    /**
     * Stays true for the rest of a gesture once it is judged horizontal; reset on DOWN, UP and
     * CANCEL.
     */
    private var isHorizontalDrag = false
    private val touchSlop: Int
    /**
     * Stays -1 until the first DOWN; findPointerIndex then returns a negative index, so MOVE
     * returns false without intercepting.
     */
    private var activePointerId: Int = -1
    private var initialX: Float = 0f
    private var initialY: Float = 0f

    init {
        val configuration = ViewConfiguration.get(context)
        touchSlop = configuration.scaledTouchSlop
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        when(ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                isHorizontalDrag = false
                activePointerId = ev.getPointerId(0)
                val pointIndex = ev.findPointerIndex(activePointerId)
                if (pointIndex < 0) {
                    return false
                }
                initialX = ev.getX(pointIndex)
                initialY = ev.getY(pointIndex)
            }
            MotionEvent.ACTION_MOVE -> {
                if (isHorizontalDrag) {
                    return false
                } else {
                    val pointerIndex = ev.findPointerIndex(activePointerId)
                    if (pointerIndex < 0) {
                        return false
                    }

                    val x = ev.getX(pointerIndex)
                    val y = ev.getY(pointerIndex)

                    val diffX = abs(x - initialX)
                    val diffY = abs(y - initialY)
                    // With a slop of 24, a move of 30 px sideways and 10 down counts as
                    // horizontal, while 20 sideways and 5 down is under the slop and still goes to
                    // super.
                    if (diffX > touchSlop && diffX > diffY) {
                        isHorizontalDrag = true
                        return false
                    }
                }
            }
            MotionEvent.ACTION_CANCEL,
            MotionEvent.ACTION_UP -> {
                isHorizontalDrag = false
            }
        }
        return super.onInterceptTouchEvent(ev)
    }

}

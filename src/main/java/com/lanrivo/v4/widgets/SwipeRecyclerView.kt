package com.lanrivo.v4.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView

/**
 * A RecyclerView that reports a left swipe from the raw down and up positions of a gesture.
 */
class SwipeRecyclerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : RecyclerView(context, attrs, defStyle) {
    var originX = 0f // Holds the position of a ACTION_DOWN touch event
    var originY = 0f // Holds the position of a ACTION_DOWN touch event

    var leftSwipeListener: LeftSwipeListener? = null

    interface LeftSwipeListener {
        fun onLeftSwipe()
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        ev?.apply {
            when (action) {
                MotionEvent.ACTION_DOWN -> {
                    originX = rawX
                    originY = rawY
                }
                MotionEvent.ACTION_UP -> {
                    val diffX = rawX - originX
                    val diffY = Math.abs(rawY - originY)
                    // A left swipe is more than 260 px leftward, with horizontal travel over twice
                    // the vertical. For example, dx -300 with dy 100 counts, and dy 160 does not.
                    if (diffX < -260 && Math.abs(diffX) > diffY * 2) {
                        leftSwipeListener?.onLeftSwipe()
                        // Passes the up event to the list as a cancel, so its children see the
                        // release without treating it as a click.
                        action = MotionEvent.ACTION_CANCEL
                        super.dispatchTouchEvent(this)
                        return false
                    }
                }
            }

            return super.dispatchTouchEvent(this)
        }

        return super.dispatchTouchEvent(ev)
    }
}

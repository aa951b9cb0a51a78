/*
 * Holds a tool tip's view and entry animation, set through setters that return this instance for
 * chaining; text, margin and arrowOffset stay null or zero.
 */
package com.lanrivo.v4.widgets

import android.view.View

class ToolTip {
    var view: View? = null
        private set
    var animationType = AnimationType.FROM_MASTER_VIEW
        private set

    enum class AnimationType {
        FROM_MASTER_VIEW, FROM_TOP, NONE
    }

    val text: CharSequence? = null
    val margin = 0
    val arrowOffset = 0

    fun setAnimationType(animationType: AnimationType): ToolTip {
        this.animationType = animationType
        return this
    }

    fun setView(view: View): ToolTip {
        this.view = view
        return this
    }
}

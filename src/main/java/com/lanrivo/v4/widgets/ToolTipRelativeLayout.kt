package com.lanrivo.v4.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout

class ToolTipRelativeLayout(context: Context, attrs: AttributeSet) : RelativeLayout(context, attrs) {
    // Creates a tool tip view for the given anchor view and adds it to this layout
    fun addToolTip(toolTip: ToolTip, view: View): ToolTipView {
        val ttv = ToolTipView(context)
        ttv.bindToolTip(toolTip, view)
        addView(ttv)
        return ttv
    }
}

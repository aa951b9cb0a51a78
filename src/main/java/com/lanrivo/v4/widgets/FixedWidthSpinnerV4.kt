/*
 * Widens a spinner to fit its widest adapter item when the parent gives an upper limit on width.
 * onMeasure lets the base spinner measure first. Only for an AT_MOST width spec does it then take
 * the larger of that width and the width from compatMeasureContentWidth, capped at the limit.
 */
package com.lanrivo.v4.widgets

import android.content.Context
import android.content.res.Resources
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.SpinnerAdapter
import androidx.appcompat.widget.AppCompatSpinner
import kotlin.math.max
import kotlin.math.min

class FixedWidthSpinnerV4 @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.spinnerStyle,
    mode: Int = -1,
    popupTheme: Resources.Theme? = null
) : AppCompatSpinner(context, attrs, defStyleAttr, mode, popupTheme) {
    /**
     * This one Rect is reused to read the background padding on each measure.
     */
    private val padding: Rect = Rect()
    private fun compatMeasureContentWidth(adapter: SpinnerAdapter?, background: Drawable?): Int {
        if (adapter == null) {
            return 0
        }
        var maxWidth = 0
        var itemView: View? = null
        var itemType = 0
        // With UNSPECIFIED mode each item can report its natural width.
        val widthMeasureSpec = MeasureSpec.makeMeasureSpec(measuredWidth, MeasureSpec.UNSPECIFIED)
        val heightMeasureSpec = MeasureSpec.makeMeasureSpec(measuredHeight, MeasureSpec.UNSPECIFIED)
        for (i in 0 until adapter.count) {
            val positionType = adapter.getItemViewType(i)
            // An item view is handed back to the adapter for reuse only while the view type stays
            // the same. A type change drops it, so the adapter never gets a view of another type.
            if (positionType != itemType) {
                itemType = positionType
                itemView = null
            }
            itemView = adapter.getView(i, itemView, this)
            if (itemView.layoutParams == null) {
                itemView.layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
            }
            itemView.measure(widthMeasureSpec, heightMeasureSpec)
            maxWidth = max(maxWidth, itemView.measuredWidth)
        }
        // The background's padding is added so an item fits inside the background's insets.
        if (background != null) {
            background.getPadding(padding)
            maxWidth += padding.left + padding.right
        }
        return maxWidth
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.AT_MOST) {
            val contentWidth = compatMeasureContentWidth(adapter, background)
            // Example: a base width of 120, content width 200 and limit 180 give min(max(120,
            // 200), 180) = 180. A content width of 90 keeps 120.
            val measuredWidth = min(
                max(measuredWidth, contentWidth),
                MeasureSpec.getSize(widthMeasureSpec)
            )
            setMeasuredDimension(measuredWidth, measuredHeight)
        }
    }
}

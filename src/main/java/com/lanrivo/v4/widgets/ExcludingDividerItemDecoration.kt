/*
 * Reserves a gap under each list item and paints the divider into it, skipping items whose adapter
 * position is unknown or excluded. Both methods run the same test, so an item gets both the space
 * and the paint or neither.
 */
package com.lanrivo.v4.widgets

import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Draws the divider below each item of a vertical list, except below the items whose adapter
 * positions are in [excludedPositions].
 */
class ExcludingDividerItemDecoration(
    private val divider: Drawable,
    private val excludedPositions: Set<Int>
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION || position in excludedPositions) {
            outRect.setEmpty()
        } else {
            outRect.set(0, 0, 0, divider.intrinsicHeight)
        }
    }

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val left = parent.paddingLeft
        val right = parent.width - parent.paddingRight
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            val position = parent.getChildAdapterPosition(child)
            if (position == RecyclerView.NO_POSITION || position in excludedPositions) continue
            val params = child.layoutParams as RecyclerView.LayoutParams
            // The gap from getItemOffsets begins below the bottom margin, so the divider starts
            // there: a child bottom of 200 with a margin of 8 gives a divider from 208 to 208 plus
            // the intrinsic height.
            val top = child.bottom + params.bottomMargin
            divider.setBounds(left, top, right, top + divider.intrinsicHeight)
            divider.draw(canvas)
        }
    }
}

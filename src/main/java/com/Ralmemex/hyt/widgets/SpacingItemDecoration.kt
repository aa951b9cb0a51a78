package com.Ralmemex.hyt.widgets

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Adds the same spacing around every item of a list, in pixels, taken from the map by side:
 * "left_decoration", "top_decoration", "right_decoration", "bottom_decoration"; a side that the
 * map doesn't name gets none.
 */
class SpacingItemDecoration(private val spacing: Map<String, Int>) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.set(
            spacing["left_decoration"] ?: 0,
            spacing["top_decoration"] ?: 0,
            spacing["right_decoration"] ?: 0,
            spacing["bottom_decoration"] ?: 0
        )
    }
}

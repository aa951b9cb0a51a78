/*
 * Row of small dots that mirrors a ViewPager's page count and marks the selected page through each
 * dot's enabled flag. setViewPager reads the adapter count once, rebuilds the dots and registers a
 * page listener. When a page is selected, that listener disables the previously selected dot and
 * enables the new one.
 */
package com.lanrivo.v4.widgets

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.viewpager.widget.ViewPager

import com.Ralmemex.hyt.R
import com.Ralmemex.hyt.utils.FormatUtils

class ViewPagerIndicator @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private var viewPager: ViewPager? = null
    private var itemCount: Int = 0
    private var selectedIndex: Int = 0

    /**
     * With fewer than two pages the row is left empty, so later page selections find no child and
     * change nothing.
     */
    private fun updateDots() {
        // remove all views:
        this.removeAllViews()

        // no sense updating
        if (itemCount == 0) {
            return
        }

        // no sense updating
        if (itemCount == 1) {
            return
        }

        val pxSide = FormatUtils.dpToPx(context, 6)

        val params = LinearLayout.LayoutParams(pxSide, pxSide)
        params.leftMargin = FormatUtils.dpToPx(context, 5)
        params.rightMargin = FormatUtils.dpToPx(context, 5)

        for (position in 0 until itemCount) {
            val imageView = ImageView(context)
            // Only the dot at selectedIndex starts out enabled.
            imageView.isEnabled = position == selectedIndex
            imageView.setBackgroundResource(R.drawable.v4_dot_selector)
            imageView.layoutParams = params

            this.addView(imageView)
        }
    }

    /**
     * The page count is read only here, so the dots show the adapter as it stands at this call.
     */
    fun setViewPager(viewPagerIn: ViewPager, selectedIndex: Int = 0) {

        this.viewPager = viewPagerIn
        this.itemCount = viewPagerIn.adapter?.count ?: 0
        this.selectedIndex = selectedIndex

        viewPager?.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            // Starts at the initial index, so the first page change disables the dot that was
            // enabled at setup.
            private var lastPosition: Int = selectedIndex

            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            // getChildAt returns null for an index with no dot, so the safe calls then skip that
            // step.
            override fun onPageSelected(position: Int) {
                // unselect last
                getChildAt(lastPosition)?.isEnabled = false
                // select next
                getChildAt(position)?.isEnabled = true
                // update last in chain
                lastPosition = position
            }
        })

        updateDots()
    }
}

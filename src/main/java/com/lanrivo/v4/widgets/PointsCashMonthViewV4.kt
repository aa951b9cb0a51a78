/*
 * Lays out a month of PointsCashMonthViewItemV4 cells and fills each with its day number and
 * points price. The base class supplies dateViewList, startOffset, cellCount and showMonth. init
 * collects the cells and asks for a callback after the first layout, where every cell is squared
 * to the widest one. bindMonthDetails calls showMonth before it reads startOffset and cellCount.
 */
package com.lanrivo.v4.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.Ralmemex.hyt.R
import com.Ralmemex.hyt.utils.FormatUtils
import com.lanrivo.v4.models.award.RedemptionDetail
import com.lanrivo.v4.utils.equalsIgnoreCase

/**
 * Month calendar showing the points + cash price of each day.
 */
class PointsCashMonthViewV4 @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : BaseMonthView(context, attrs, defStyleAttr) {

    init {
        getAllDateViews()
        runAfterLayout()
    }

    override fun getLayoutId(): Int = R.layout.view_v4_points_cash_month_view

    override fun getTitleText(): TextView {
        return findViewById(R.id.calendar_title)
    }

    override fun getContainer(): LinearLayout {
        return findViewById(R.id.ll_month_dates_container)
    }

    /**
     * Runs after layout, once widths are measured. For example, widths 40, 42 and 41 give every
     * cell 42 by 42 params.
     */
    override fun onFirstLayout() {
        // make every cell a square as wide as the widest one
        var maxDimension = Int.MIN_VALUE
        dateViewList.forEach {
            if (it.width > maxDimension) {
                maxDimension = it.width
            }
        }
        dateViewList.forEach {
            it.layoutParams = LinearLayout.LayoutParams(maxDimension, maxDimension)
        }
    }

    /**
     * monthDetail is keyed by the unpadded day number, so index 5 with startOffset 3 reads key
     * "3". A missing entry, null points or points of zero or less passes null cash, which shows
     * the cell as unavailable. A redemptionLevel of "BO", in any case, marks the best offer.
     */
    fun bindMonthDetails(numberOfDays: Int, monthDetail: HashMap<String, RedemptionDetail>?) {
        showMonth(numberOfDays)
        dateViewList.forEachIndexed { index, view ->
            val cellView = view as PointsCashMonthViewItemV4
            // Visibility is reset first because the same cells are rebound on every call.
            cellView.visibility = View.VISIBLE
            if (index < startOffset || index > cellCount) {
                cellView.visibility = View.INVISIBLE
            } else {
                val day = (index - startOffset + 1).toString()
                val points = monthDetail?.get(day)?.redemptionPoints
                val isBestOffer = "BO".equalsIgnoreCase(monthDetail?.get(day)?.redemptionLevel)
                cellView.bind(day, if (points == null || points <= 0) null else FormatUtils.formatLongNumber(points!!.toLong()), isBestOffer)
            }
        }
    }
}

/*
 * Shows one calendar month per row, passing each month value and that row's redemption details to
 * PointsCashMonthViewV4. The details live in a map keyed by row position, which
 * setMonthRedemptions fills and clearRedemptions empties, and each of them asks the list to
 * redraw. A small stock of month views inflated up front is used before any new inflation.
 */
package com.lanrivo.v4.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import com.Ralmemex.hyt.R
import com.lanrivo.v4.models.award.RedemptionDetail
import com.lanrivo.v4.widgets.PointsCashMonthViewV4
import java.util.ArrayList
import java.util.HashMap

/**
 * awardRedemptionMap is kept by reference, so clearRedemptions also empties the caller's map.
 */
class PointsCashCalendarListAdapterV4(context: Context, private val months: IntArray,
                                private val awardRedemptionMap: HashMap<Int, HashMap<String, RedemptionDetail>>)
    : BaseAdapter() {

    private var inflater: LayoutInflater = LayoutInflater.from(context)
    private val recycledViews = ArrayList<View>()

    init {
        // Pre-inflate a few month views so the first rows can be shown without inflating
        var i = 0
        // i runs from 0 through 4, so five views are stocked.
        while (i <= 4) {
            val takeView = inflater.inflate(R.layout.view_v4_calendar_item_points_cash, null)
            recycledViews.add(takeView)
            i++
        }
    }

    /**
     * Pops from the end of the stock and returns null once it is empty, after which getView
     * inflates a new view.
     */
    private fun takeRecycledView(): View? =
            if (recycledViews.size > 0) {
                recycledViews.removeAt(recycledViews.size - 1)
            } else null

    fun clearRedemptions() {
        awardRedemptionMap.clear()
        notifyDataSetChanged()
    }

    fun setMonthRedemptions(month: Int, detailMap: HashMap<String, RedemptionDetail>?) {
        // Null or empty detail maps are ignored, so this cannot remove a month; only
        // clearRedemptions removes entries.
        if (detailMap == null || detailMap.isEmpty()) return
        awardRedemptionMap[month] = detailMap
        notifyDataSetChanged()
    }

    override fun getCount() = months.size

    override fun getItem(position: Int): Void? = null

    override fun getItemId(position: Int): Long = 0

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val viewHolder: ViewHolder
        val view: View

        if (convertView == null) {
            viewHolder = ViewHolder()
            val takeView = takeRecycledView() ?: inflater.inflate(R.layout.view_v4_calendar_item_points_cash, null)
            viewHolder.monthView = takeView!!.findViewById(R.id.calendarView)
            view = takeView
            view.tag = viewHolder
        } else {
            view = convertView
            viewHolder = view.tag as ViewHolder
        }
        // Looked up by position, so the month key given to setMonthRedemptions must be the row
        // index; a missing entry passes null.
        val redemptionMap: HashMap<String, RedemptionDetail>? = awardRedemptionMap[position]
        viewHolder.monthView!!.bindMonthDetails(months[position], redemptionMap)
        return view
    }

    class ViewHolder {
        var monthView: PointsCashMonthViewV4? = null
    }
}

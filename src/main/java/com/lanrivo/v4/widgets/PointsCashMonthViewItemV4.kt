/*
 * Renders one day cell of the calendar. A day without a cash price is shown disabled, with a
 * medium 14sp date and no price. A priced day shows its price under a bold 12sp date, on a light
 * green background when it is the best offer. Both typefaces are built once in init and reused on
 * every bind.
 */
package com.lanrivo.v4.widgets

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import com.Ralmemex.hyt.R
import kotlinx.android.synthetic.main.v4_view_points_cash_month_view_item.view.*

/**
 * A single day cell of the points + cash month calendar.
 */
class PointsCashMonthViewItemV4 @JvmOverloads constructor(mContext: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(mContext, attrs, defStyleAttr) {

    private var boldTypeface: Typeface
    private var mediumTypeface: Typeface

    init {
        inflate(mContext, R.layout.v4_view_points_cash_month_view_item, this)
        boldTypeface = Typeface.create("sans-serif", Typeface.BOLD)
        mediumTypeface = Typeface.create("sans-serif-medium", Typeface.NORMAL)
    }

    fun bind(day: String, cash: String?, isBestOffer: Boolean) {
        // Null or empty cash marks an unavailable day. Both branches set the background, enabled
        // state, price visibility, typeface and size, so a reused cell keeps nothing from its
        // previous bind.
        if (cash.isNullOrEmpty()) {
            ll_date_item.setBackgroundDrawable(resources.getDrawable(R.drawable.bg_shape_white_corner_2))
            tv_date.isEnabled = false
            tv_cash.visibility = View.GONE
            tv_date.typeface = mediumTypeface
            tv_date.textSize = 14f
        } else {
            if (isBestOffer) {
                ll_date_item.setBackgroundDrawable(resources.getDrawable(R.drawable.bg_shape_light_green_corner_2))
            } else {
                ll_date_item.setBackgroundDrawable(resources.getDrawable(R.drawable.bg_shape_white_corner_2))
            }
            tv_date.isEnabled = true
            tv_cash.text = cash
            tv_cash.visibility = View.VISIBLE
            tv_date.typeface = boldTypeface
            tv_date.textSize = 12f
        }
        tv_date.text = day
    }
}

package com.Ralmemex.hyt.widgets.addons

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.Ralmemex.hyt.LayoutRes
import kotlinx.android.synthetic.main.view_addon_bottom_bar.view.*

/**
 * This view should be used to display price + a Continue button at the bottom of the Addons screens.
 */
class AddonsBottomBarView : ConstraintLayout {
    // Two-argument constructor used when the view is inflated from XML.
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        // Attaching to this view puts the layout's children inside the ConstraintLayout.
        LayoutInflater.from(context).inflate(LayoutRes.view_addon_bottom_bar, this, true)
    }

    /**
     * Updates the price + tax included label (shown when price > 0) for this view.
     *
     * @param price: string showing the total price.
     * @param currentPrice: int price value, the tax included label is shown only when it is above 0.
     * @param enabled: if true (default) - Continue will be clickable, otherwise not.
     */
    fun updatePrice(price: String, currentPrice: Int, enabled: Boolean = true) {
        // Only clickability changes here; Continue still looks the same when disabled.
        tv_continue.isClickable = enabled
        // The price text is shown exactly as passed; this view does no formatting.
        tv_total_price.text = price

        //Show tax_included label only if current price higher than 0.
        if (currentPrice > 0) {
            tv_tax_included.visibility = View.VISIBLE
        } else {
            tv_tax_included.visibility = View.GONE
        }
    }
}

package com.Ralmemex.hyt.widgets.addons

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.style.RelativeSizeSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.Ralmemex.resources.DrawableResources
import com.Ralmemex.hyt.LayoutRes
import com.Ralmemex.hyt.utils.FormatUtils
import com.lanrivo.v4.utils.isNotNullOrEmpty
import com.lanrivo.v4.utils.loadImage
import kotlinx.android.synthetic.main.layout_image_with_lowest_price.view.*

/**
 * This view is used to bind an image + price.
 *
 * Note: outside CI & CO the price is shown at 1.8x the normal size.
 */
class AddonsItemImageView : FrameLayout {
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyle: Int
    ) : super(context, attrs, defStyle) {
        LayoutInflater.from(context).inflate(LayoutRes.layout_image_with_lowest_price, this, true)
    }

    /**
     * This binds + shows the cover room image with the given parameters.
     *
     * @param imageUrl url for the room's image.
     * @param price price text shown with the given currency.
     * @param currency string currency symbol for the given price.
     */
    fun showRoomImage(imageUrl: String?, price: String, currency: String) {
        // Shows the room image and calls setPrice with isCicView left false, so the CI & CO price
        // layout is hidden.
        room_image.visibility = View.VISIBLE
        room_image.loadImage(imageUrl, DrawableResources.img_loading_default_bg, DrawableResources.img_loading_default_bg)
        setPrice(price, currency)
    }

    fun setPrice(price: String, currency: String, isCicView: Boolean = false) {
        // The span below covers only the price, because the currency is appended after it is set.
        val spannable = SpannableStringBuilder(price)

        // With scale 1.8, a 10sp price shows at 18sp.
        val scaleFactor = if (!isCicView) 1.8f else 1f    //Change price size based on view
        // SPAN_INCLUSIVE_EXCLUSIVE stops the appended space and currency from taking the larger
        // size.
        spannable.setSpan(RelativeSizeSpan(scaleFactor), 0, spannable.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)

        val spannableString = SpannableString(currency)
        //For CI & CO, a space separates price and currency and the regular price layout is hidden.
        if (isCicView) {
            // In CI & CO the result reads like "+$25 USD".
            spannable.append(" ")
            price_layout.visibility = View.GONE
        } else {
            price_layout_cico.visibility = View.GONE
        }
        spannable.append(spannableString)

        // Both price views get the same text; setPrice hides one of them before this point.
        tv_price.text = spannable
        tv_price_cico.text = spannable
    }

    /**
     * This binds this view depending on the params given.
     *
     * @param imageUrl url for the item image.
     * @param isCicView when false, the CI & CO price layout is hidden.
     * @param rate price text; "+" and the currency symbol are put before it unless it already contains "+".
     * @param currency string currency symbol, for the given rate.
     * @param isBreakfast shows 1 extra disclaimer text when true.
     */
    fun bindItem(imageUrl: String?, isCicView: Boolean, rate: String? = null, currency: String? = null, isBreakfast: Boolean = false) {
        room_image.loadImage(imageUrl, DrawableResources.img_loading_default_bg, DrawableResources.img_loading_default_bg)

        //Hide the CI & CO price layout when this is not a CI & CO view.
        price_layout_cico?.let {
            // It only hides this layout and never shows it again.
            if (!isCicView) it.visibility = View.GONE
        }

        if (isBreakfast) {
            // The disclaimer is only shown here and never hidden, so a reused view keeps it
            // visible.
            tv_disclaimer.visibility = View.VISIBLE
        }

        var price = ""

        if (rate.isNotNullOrEmpty()) {
            // A rate already containing "+" is used as it is.
            if (!rate!!.contains("+")) {
                price = "+" + FormatUtils.currencySymbol(currency) + rate
            } else {
                price = rate
            }
        }

        // Passes isCicView, so the regular price layout is hidden only for CI & CO views.
        setPrice(price, currency ?: "", isCicView)
    }
}

/*
 * A single add-on row that inflates its layout and shows an item's name, price, currency and
 * optional image, plus its selling points in a collapsible section. bind fills the views from an
 * AddOnItem and then calls bindDetails. The checkbox reports changes through mListener, which
 * callers assign after construction.
 */
package com.lanrivo.v4.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.Ralmemex.resources.DrawableResources
import com.Ralmemex.hyt.LayoutRes
import com.Ralmemex.resources.ViewIdResources
import com.Ralmemex.hyt.restservice.model.upgradereservation.AddOnItem
import com.Ralmemex.hyt.utils.FormatUtils
import com.Ralmemex.hyt.widgets.addons.AddonsItemImageView

class AddonsItemViewV4 @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), CompoundButton.OnCheckedChangeListener {

    init {
        LayoutInflater.from(context).inflate(LayoutRes.view_v4_layout_addons_item, this, true)
        // Registered before any bind, so when setChecked in bind changes the checked state it also
        // fires onCheckedChanged and reaches mListener if one is set.
        findViewById<CheckBox>(ViewIdResources.cb_check).setOnCheckedChangeListener(this)
    }

    /**
     * With details present, the section row is made visible but the text's own visibility is left
     * as it was; with null or empty details, both are hidden. The click toggle is attached in
     * either case.
     */
    private fun bindDetails(details: List<String>?) {
        if (!details.isNullOrEmpty()) {
            findViewById<TextView>(ViewIdResources.tv_details_value).apply {
                text = FormatUtils.bulletJoin(details)
            }
            findViewById<LinearLayout>(ViewIdResources.ll_details).apply {
                visibility = View.VISIBLE
            }
        } else {
            findViewById<TextView>(ViewIdResources.tv_details_value).apply {
                visibility = View.GONE
            }
            findViewById<LinearLayout>(ViewIdResources.ll_details).apply {
                visibility = View.GONE
            }
        }

        // Toggles the details text and flips the arrow accordingly
        findViewById<LinearLayout>(ViewIdResources.ll_details).setOnClickListener { _ ->
            findViewById<TextView>(ViewIdResources.tv_details_value).apply {
                // Each tap flips between hidden text with a down arrow and shown text with an up
                // arrow. The arrow is looked up on the outer view because inside apply the
                // receiver is the TextView.
                if (visibility == View.VISIBLE) {
                    visibility = View.GONE
                    this@AddonsItemViewV4.findViewById<ImageView>(ViewIdResources.iv_arrow).apply {
                        setImageResource(DrawableResources.ic_arrow_down_blue)
                    }
                } else {
                    visibility = View.VISIBLE
                    this@AddonsItemViewV4.findViewById<ImageView>(ViewIdResources.iv_arrow).apply {
                        setImageResource(DrawableResources.ic_arrow_up_blue)
                    }
                }
            }
        }
    }

    /**
     * A null item leaves every view unchanged, including the checkbox.
     */
    fun bind(item: AddOnItem?, isChecked: Boolean) {
        item?.let {
            findViewById<CheckBox>(ViewIdResources.cb_check).apply {
                setChecked(isChecked)
            }
            // Only items whose daysAvailable equals ALL, in any letter case, show the image with
            // the price overlaid; a null daysAvailable hides it. A null currency code is passed to
            // the image as an empty string.
            if ("ALL".equals(item.daysAvailable, ignoreCase = true)) {
                findViewById<AddonsItemImageView>(ViewIdResources.addons_image).apply {
                    showRoomImage(item.imageUrl, FormatUtils.formatPriceWithAsterisk(
                        item.convertedPrice,
                        item.convertedCurrencyCode,
                        item.taxIncluded
                    ), item.convertedCurrencyCode ?: "")
                    visibility = View.VISIBLE
                }
            } else {
                findViewById<AddonsItemImageView>(ViewIdResources.addons_image).apply {
                    visibility = View.GONE
                }
            }
            findViewById<TextView>(ViewIdResources.tv_item_name).apply {
                text = item.name
            }
            // Uses the same formatter and arguments as the image overlay, so both show the same
            // price text.
            findViewById<TextView>(ViewIdResources.tv_item_price).apply {
                text = FormatUtils.formatPriceWithAsterisk(
                    item.convertedPrice,
                    item.convertedCurrencyCode,
                    item.taxIncluded
                )
            }
            findViewById<TextView>(ViewIdResources.tv_item_currency).apply {
                text = item.convertedCurrencyCode
            }
            // Runs last, after the name, price and currency are set; null sellPoints take the
            // hidden branch.
            bindDetails(item.sellPoints)
        }
    }

    /**
     * Forwards only the new state and ignores which button changed; nothing happens while
     * mListener is null.
     */
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        mListener?.onCheckChanged(isChecked)
    }

    /**
     * Holds one listener at a time; assigning again replaces the previous one.
     */
    var mListener: AddonCheckListener? = null

    interface AddonCheckListener {
        fun onCheckChanged(isChecked: Boolean)
    }
}

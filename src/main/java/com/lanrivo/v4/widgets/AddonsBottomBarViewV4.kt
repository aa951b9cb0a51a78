/*
 * A bottom bar for the add-ons screen that inflates its own layout into itself on creation. Its
 * single bind call sets the total price and the currency, enables or disables continue, and shows
 * or hides the taxes-included note.
 */
package com.lanrivo.v4.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.Ralmemex.hyt.LayoutRes
import com.Ralmemex.resources.ViewIdResources
import com.google.android.material.button.MaterialButton

class AddonsBottomBarViewV4 @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    init {
        LayoutInflater.from(context).inflate(LayoutRes.view_v4_addon_bottom_bar, this, true)
    }

    /**
     * Each call looks the views up again by id, so it can be repeated whenever the total changes.
     */
    fun bindPrice(price: String, currency: String?, isContinueEnabled: Boolean, showTaxesIncluded: Int) {
        findViewById<MaterialButton>(ViewIdResources.tv_continue).apply {
            isEnabled = isContinueEnabled
        }
        findViewById<TextView>(ViewIdResources.tv_total_price).apply {
            text = price
        }
        // A null currency leaves the previous currency text in place instead of clearing it.
        currency?.let {
            findViewById<TextView>(ViewIdResources.tv_currency).apply {
                text = currency
            }
        }
        // Any positive value shows the note; zero or a negative value hides it.
        if (showTaxesIncluded > 0) {
            findViewById<TextView>(ViewIdResources.tv_tax_included).apply {
                visibility = View.VISIBLE
            }
        } else {
            findViewById<TextView>(ViewIdResources.tv_tax_included).apply {
                visibility = View.GONE
            }
        }
    }
}

/*
 * A footer for the add-ons screen that shows an additional tax-and-fees line, notes about taxes
 * and guaranteed currency, and an optional tappable phone number. bindTaxAndFees sets each part
 * from its arguments. When a phone number is given, it calls linkifyPhoneNumber, which builds the
 * link text and opens the dialer on tap.
 */
package com.lanrivo.v4.widgets

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.Ralmemex.hyt.LayoutRes
import com.Ralmemex.resources.StringIds2
import com.Ralmemex.resources.ViewIdResources
import com.Ralmemex.hyt.utils.FormatUtils
import com.lanrivo.v4.utils.ViewUtils
import com.lanrivo.v4.utils.wrapInHtmlLink

class AddonsTaxAndCallViewV4 @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    val mContext: Context = context

    init {
        LayoutInflater.from(context).inflate(LayoutRes.layout_v4_addons_tax_call_layout, this, true)
    }

    private fun linkifyPhoneNumber(phoneNumber: String) {
        // The number goes through wrapInHtmlLink and is then inserted into the localized
        // modify-or-cancel format string.
        val readableFormat = wrapInHtmlLink(phoneNumber, "")
        val text = String.format(mContext.getString(StringIds2.modify_or_cancel_addons_phone), readableFormat)

        // Tapping the link opens the dialer with the number
        ViewUtils.applyClickableHtml(findViewById<TextView>(ViewIdResources.modify_or_addons_phone), text) {
            // ACTION_DIAL only opens the dialer with the number filled in and does not place the
            // call.
            val intent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:$phoneNumber"))
            mContext.startActivity(intent)
        }
    }

    fun bindTaxAndFees(
        shouldShowTaxes: Boolean,
        total: Double,
        currencyCode: String,
        isCurrencyGTY: Boolean,
        phoneNumbers: String? = null,
        optionalAsterisk: Boolean = false
    ) {
        // The subject-to-taxes note shows when shouldShowTaxes is false and is hidden when it is
        // true.
        if (!shouldShowTaxes) {
            findViewById<TextView>(ViewIdResources.tv_v4_subject_tax_fees).apply {
                visibility = View.VISIBLE
            }
        } else {
            findViewById<TextView>(ViewIdResources.tv_v4_subject_tax_fees).apply {
                visibility = View.GONE
            }
        }
        // Both formatters receive the same shouldShowTaxes flag; optionalAsterisk only chooses
        // which formatter runs.
        val price = if (optionalAsterisk) {
            FormatUtils.formatPriceOptionalAsterisk(total, currencyCode, shouldShowTaxes)
        } else {
            FormatUtils.formatPriceWithAsterisk(total, currencyCode, shouldShowTaxes)
        }
        findViewById<TextView>(ViewIdResources.tv_v4_taxes_fees).apply {
            text = String.format(mContext.resources.getString(StringIds2.additional_charge_tax_fees), price)
        }
        // The currency note shows only when isCurrencyGTY is false.
        if (!isCurrencyGTY) {
            findViewById<TextView>(ViewIdResources.currencyGuaranteed).apply {
                visibility = View.VISIBLE
            }
        } else {
            findViewById<TextView>(ViewIdResources.currencyGuaranteed).apply {
                visibility = View.GONE
            }
        }
        // When phoneNumbers is null, the phone text view keeps whatever it showed before.
        phoneNumbers?.let {
            linkifyPhoneNumber(it)
        }
    }
}

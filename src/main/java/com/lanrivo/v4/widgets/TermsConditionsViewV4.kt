/*
 * Fills a reservation terms panel with cancellation and deposit policy text from the selected room
 * rate. It also builds a consent line linking to a terms or privacy URL, and adds a second consent
 * row when the property supplies privacyPolicyKR. Checkbox listeners toggle the "must accept"
 * messages and the heading colours. The layout is inflated in init, so the synthetic child views
 * are available before setData is called.
 */
package com.lanrivo.v4.widgets

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.Ralmemex.hyt.R
import com.Ralmemex.hyt.restservice.model.roomsandrates.RoomEntity
import com.Ralmemex.hyt.utils.FormatUtils
import com.Ralmemex.hyt.appstate.LinkUtils
import com.lanrivo.v4.models.property.PropertyDetailV4
import com.lanrivo.v4.utils.ViewUtils
import com.lanrivo.v4.utils.wrapInHtmlLink
import kotlinx.android.synthetic.main.view_v4_reservation_terms_conditions.view.*

class TermsConditionsViewV4 constructor(context: Context, attrs: AttributeSet?) :
        ConstraintLayout(context, attrs) {

    // Inflation must run before setData, because the synthetic properties used there look up
    // children of this layout.
    init {
        inflateLayout()
    }

    private fun inflateLayout() {
        // The inflated children are attached directly to this ConstraintLayout as their root.
        LayoutInflater.from(context).inflate(R.layout.view_v4_reservation_terms_conditions, this)
    }

    fun setData(selectedRoomRate: RoomEntity?, propertyDetail: PropertyDetailV4?) {
        val cancelDesc: TextView = this.cancellationPolicyDetailTV
        cancelDesc.text = FormatUtils.htmlToSpanned(selectedRoomRate?.roomRateDetail?.penaltyDesc)
        val paymentDesc: String? = selectedRoomRate?.roomRateDetail?.paymentDesc
        // TextUtils.isEmpty treats both null and "" as empty, so a missing rate, a missing detail
        // or blank payment text all hide the deposit heading and its body.
        if (!TextUtils.isEmpty(paymentDesc)) {
            val depositDesc: TextView = this.depositPolicyDetailTV
            depositDesc.text = FormatUtils.htmlToSpanned(selectedRoomRate?.roomRateDetail?.paymentDesc)
        } else {
            this.depositPolicyTV.visibility = View.GONE
            this.depositPolicyDetailTV.visibility = View.GONE
        }

        // Falls back to the general privacy policy URL when the lookup by this key returns null or
        // an empty string.
        var url = LinkUtils.getTermsUrl("hcomPrivacyTermsUrl")
        if (TextUtils.isEmpty(url)) {
            url = LinkUtils.getPrivacyPolicyUrl()
        }
        val acceptInfo1Link = wrapInHtmlLink(context.getString(R.string.accept_info_1_suffix), url)
        // The suffix string becomes an HTML anchor pointing at url and is substituted into the
        // prefix format's placeholder; a tapped link is passed through toAbsoluteUrl before
        // opening.
        val acceptInfo1Body = String.format(context.getString(R.string.accept_info_1_prefix_format), acceptInfo1Link)
        ViewUtils.applyClickableHtml(this.acceptInfo, acceptInfo1Body) { FormatUtils.openUrl(context, LinkUtils.toAbsoluteUrl(it.url)) }

        val urlKR = propertyDetail?.generalInfo?.privacyPolicyKR
        // The second consent row is made visible only when privacyPolicyKR is non-empty.
        if (!TextUtils.isEmpty(urlKR)) {
            this.layAcceptInfo2.visibility = View.VISIBLE
            // urlKR cannot be null here because the isEmpty check passed, so the elvis fallback
            // only satisfies the type.
            val acceptInfo2Link = wrapInHtmlLink(context.getString(R.string.accept_info_2_suffix), urlKR ?: "")
            val acceptInfo2Body = String.format(context.getString(R.string.accept_info_2_prefix_format), acceptInfo2Link)
            ViewUtils.applyClickableHtml(this.acceptInfo2, acceptInfo2Body) { FormatUtils.openUrl(context, LinkUtils.toAbsoluteUrl(it.url)) }

            // Unchecking shows mustAcceptMsg2 and checking hides it; the listener fires only on
            // changes, so the initial state comes from the layout.
            this.accept2.setOnCheckedChangeListener { _, isChecked ->
                if (isChecked) {
                    this.mustAcceptMsg2.visibility = View.GONE
                } else {
                    this.mustAcceptMsg2.visibility = View.VISIBLE
                }
            }
        }

        // When unchecked, both policy headings turn tomato alongside the message; checking
        // restores charcoal.
        accept.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                cancellationPolicyTV.setTextColor(resources.getColor(R.color.charcoal))
                depositPolicyTV.setTextColor(resources.getColor(R.color.charcoal))
                this.mustAcceptMsg.visibility = View.GONE
            } else {
                this.mustAcceptMsg.visibility = View.VISIBLE
                cancellationPolicyTV.setTextColor(resources.getColor(R.color.tomato))
                depositPolicyTV.setTextColor(resources.getColor(R.color.tomato))
            }
        }
    }

}

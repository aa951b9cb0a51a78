/*
 * Shows a statement-credit card offer in an inflated layout and reports clicks on its
 * call-to-action button to analytics. After construction, a caller passes an offer, a currency
 * code and an analytics manager to bindOffer. bindOffer fills the text views, formats the three
 * amounts in that currency, loads the card image and sets the click listener. A click opens the
 * offer URL. Only for a logged-in user with account info does it also send a tracking event, whose
 * name and fields depend on isGuestInfoChase as read at click time.
 */
package com.Ralmemex.hyt.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.Ralmemex.resources.DrawableResources
import com.Ralmemex.hyt.LayoutRes
import com.Ralmemex.resources.ViewIdResources
import com.Ralmemex.hyt.analytics.HyattAnalyticsManager
import com.Ralmemex.hyt.appstate.SessionCache as HyattAppStateManager
import com.Ralmemex.hyt.restservice.model.reservation.StatementCreditOffer
import com.Ralmemex.hyt.utils.FormatUtils
import com.Ralmemex.hyt.utils.SearchParams
import com.google.android.material.button.MaterialButton
import com.lanrivo.v4.utils.loadImage

class ChaseCreditCardOfferView : LinearLayout {
    /**
     * Read inside the click listener, so changing it after bindOffer still changes which event a
     * click sends; the default false sends card_booking_offer.
     */
    var isGuestInfoChase = false

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyle: Int
    ) : super(context, attrs, defStyle) {
        // Attaches the offer layout as this view's children; every ID looked up in bindOffer must
        // exist in it.
        LayoutInflater.from(context).inflate(LayoutRes.view_chase_credit_card_offer, this)
    }

    fun bindOffer(
        statementCreditOffer: StatementCreditOffer?,
        currencyCode: String,
        hyattAnalyticsManager: HyattAnalyticsManager
    ) {
        // A null offer leaves the views and any earlier click listener unchanged.
        if (statementCreditOffer == null) return
        findViewById<TextView>(ViewIdResources.tag_line).text = statementCreditOffer.tagLine
        findViewById<TextView>(ViewIdResources.text).text = statementCreditOffer.text
        findViewById<TextView>(ViewIdResources.price_text).text = statementCreditOffer.priceText
        findViewById<TextView>(ViewIdResources.price).text =
            FormatUtils.formatPrice(statementCreditOffer.price, currencyCode)
        findViewById<TextView>(ViewIdResources.statement_credit_text).text = statementCreditOffer.statementCreditText
        // The credit is shown as a deduction: if formatPrice returns T, the view shows -T.
        findViewById<TextView>(ViewIdResources.statement_credit).text =
            "-" + FormatUtils.formatPrice(statementCreditOffer.statementCredit, currencyCode)
        findViewById<TextView>(ViewIdResources.total_after_statement_credit_text).text =
            statementCreditOffer.totalAfterStatementCreditText
        findViewById<TextView>(ViewIdResources.total_after_statement_credit).text =
            FormatUtils.formatPrice(statementCreditOffer.totalAfterStatementCredit, currencyCode)
        findViewById<TextView>(ViewIdResources.footer_text).text = statementCreditOffer.footerText
        findViewById<ImageView>(ViewIdResources.cc_image).loadImage(
            statementCreditOffer.imageUrl, DrawableResources.hyatt_visa_cc_logo
        )
        val ctaButton = findViewById<MaterialButton>(ViewIdResources.learn_more)
        ctaButton.text = statementCreditOffer.ctaText
        // Each bindOffer call replaces the previous listener, so a click always uses the most
        // recently bound offer.
        ctaButton.setOnClickListener {
            // The URL opens before the login check, so it opens even when nothing is tracked.
            FormatUtils.openUrl(context, statementCreditOffer.ctaUrl)
            val sessionCache = HyattAppStateManager.getInstance()
            val accountInfo = sessionCache.accountInfo
            val extraMap: MutableMap<String, Any?> = HashMap()
            val cache = HyattAppStateManager.getInstance()
            // Guests, or users whose account info is null, produce no analytics event.
            if (cache.isLoggedIn && accountInfo != null) {
                // Sends the same learn_more action and map through both tracking methods, with
                // page, location and offer-name fields added.
                if (isGuestInfoChase) {
                    extraMap["page_name"] = "Resv:GuestInfo:MobileApp"
                    extraMap["gp_number"] = accountInfo.gpNumber
                    extraMap["gp_level"] = accountInfo.tierLetter
                    extraMap["location_id"] = SearchParams.currentLocation()
                    extraMap["displayed_offer_name"] = "card_guestinfo_offer"
                    hyattAnalyticsManager.trackActionWithData(
                        "learn_more",
                        extraMap
                    )
                    hyattAnalyticsManager.trackDataWithAdobeSdk(
                        "learn_more",
                        extraMap
                    )
                } else {
                    // Sends only an empty page name plus the number and level, through a single
                    // tracking call.
                    extraMap["page_name"] = ""
                    extraMap["gp_number"] = accountInfo.gpNumber
                    extraMap["gp_level"] = accountInfo.tierLetter

                    hyattAnalyticsManager.trackActionWithData(
                        "card_booking_offer",
                        extraMap
                    )
                }
            }
        }
    }
}

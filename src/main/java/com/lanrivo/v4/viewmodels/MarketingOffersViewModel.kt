/*
 * Sends analytics for a marketing offers screen and opens its learn-more link. trackMarketingPage
 * fills a shared parameter map with the page name, reservation status and loyalty values, then
 * sends it. openLearnMoreLink reuses that same map, so clicks tracked after the page call carry
 * those values.
 */
package com.lanrivo.v4.viewmodels

import android.text.TextUtils
import android.view.View
import androidx.lifecycle.ViewModel
import com.Ralmemex.hyt.analytics.HyattAnalyticsManager
import com.Ralmemex.hyt.utils.FormatUtils
import com.Ralmemex.hyt.utils.SearchParams
import com.Ralmemex.hyt.utils.ServiceFactory
import com.lanrivo.v4.models.display.displayStatus

class MarketingOffersViewModel(
    private val myStaysUtilsFactory: ServiceFactory,
    private val hyattAnalyticsManager: HyattAnalyticsManager
) : ViewModel() {

    private val analyticsParams = hashMapOf<String, Any>()

    fun openLearnMoreLink(view: View, url: String?) {
        // A null or empty URL does nothing: there is no tracking and no navigation.
        if (!TextUtils.isEmpty(url)) {
            hyattAnalyticsManager.trackActionWithData("learn_more", analyticsParams)
            FormatUtils.openUrl(view.context, url)
        }
    }

    fun trackMarketingPage() {
        analyticsParams["page_name"] = "MarketingOffers:MobileApp"
        analyticsParams["opera_status"] = myStaysUtilsFactory.create().stayViewInfo?.reservationInfo.displayStatus()
        SearchParams.addLoyaltyParams(analyticsParams)
        hyattAnalyticsManager.trackData(analyticsParams)
    }
}

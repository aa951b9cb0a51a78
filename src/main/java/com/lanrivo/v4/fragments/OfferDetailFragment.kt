/*
 * Shows one property offer: its description and terms as HTML, its date range, and a booking
 * widget prefilled for that offer. onCreate reads the sticky-view info, the offer and the property
 * from the arguments and logs a page view. onCreateView sets the toolbar title from the offer.
 * onViewCreated builds the search body, binds the widget and then loads the HTML. Every later step
 * uses the lateinit fields set in onCreate, so all three must be present in the arguments.
 */
package com.lanrivo.v4.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.TextView

import com.Ralmemex.hyt.R
import com.Ralmemex.hyt.appstate.LinkUtils
import com.Ralmemex.hyt.utils.FormatUtils
import app.ui.base.ScreenHost as BaseActivityI
import com.lanrivo.v4.analytics.HotelDetailScreenAnalyticsControllerV4
import com.lanrivo.v4.models.property.PropertyOffer
import com.lanrivo.v4.models.reservation.PropertyInfo
import com.lanrivo.v4.repositories.PropertyV4Repository
import com.lanrivo.v4.widgets.BookNowOrCheckAvailableViewV4
import com.lanrivo.v4.widgets.BookNowOrCheckAvailableViewV4.StickyViewInfo
import com.lanrivo.v4.utils.isNotNullOrEmpty

import com.Ralmemex.hyt.restservice.model.findhotel.FindHotelReqBody

class OfferDetailFragment  : BaseFragment() {
    companion object {
        /**
         * The bundle must hold serializable entries under STICKY_VIEW_INFO, offers_item and
         * property, because onCreate reads them back under those keys.
         */
        fun newInstance(extras: Bundle): OfferDetailFragment {
            return OfferDetailFragment().apply {
                arguments = extras
            }
        }
    }

    private lateinit var stickyViewInfo: StickyViewInfo
    private lateinit var offerItem: PropertyOffer
    private lateinit var findHotelReqBody: FindHotelReqBody
    private lateinit var propertyInfo: PropertyInfo

    //region Publics
    lateinit var analyticsController: HotelDetailScreenAnalyticsControllerV4

    lateinit var propertyRepository: PropertyV4Repository
    //endregion

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // With no arguments these fields stay unset, and the trackPageView call below throws
            // when it reads stickyViewInfo.
            stickyViewInfo = it.getSerializable("STICKY_VIEW_INFO") as StickyViewInfo
            offerItem = it.getSerializable("offers_item") as PropertyOffer
            propertyInfo = it.getSerializable("property") as PropertyInfo
        }

        analyticsController.trackPageView("Property:OfferDetails:MobileApp", "Property:MobileApp", stickyViewInfo.spiritCode, stickyViewInfo.reservation?.reservationInfo)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The host activity must be a ScreenHost, since this cast throws for any other activity.
        val activity = activity as BaseActivityI
        activity.setToolbarTitle(offerItem.label)
        return inflater.inflate(R.layout.fragment_v4_offer_detail, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Runs here rather than in onCreateView because it calls requireView and uses
        // viewLifecycleOwner, and both need the view to exist.
        configureBookNowView()

        //OfferDescription
        val htmlWebViewClient = OfferWebViewClient()
        loadHtmlContent(view.findViewById(R.id.wv_description), offerItem.description, htmlWebViewClient)

        //Term and policy
        loadHtmlContent(view.findViewById(R.id.wv_term), offerItem.termsAndConditions, htmlWebViewClient)

        //Date
        view.findViewById<TextView>(R.id.tv_date).text = "${offerItem.startDate} - ${offerItem.endDate}"

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    //region Private
    private fun configureBookNowView() {
        // Starts from an empty body. The previous search is copied only in the booking flow, so
        // outside that flow the widget gets no location or dates beyond what the steps below set.
        val body = FindHotelReqBody()
        if (stickyViewInfo.isBookingFlow) {
            stickyViewInfo.findHotelReqBody?.let {
                body.location = it.location
                body.checkinDate = it.checkinDate
                body.checkoutDate = it.checkoutDate
                body.numRooms = it.numRooms
                body.numAdults = it.numAdults
                body.childrenAges = it.childrenAges
                body.ada = it.ada
                body.rateType = it.rateType
                body.specialOffer = it.specialOffer
                body.groupNum = it.groupNum
                body.showGpPoints = it.showGpPoints
                body.propertyName = it.propertyName
            }
        }

        findHotelReqBody = body

        // An offer code takes priority over a corporate code. When both are set, only rateType
        // NONE and specialOffer are applied, and groupNum keeps whatever value was copied above.
        if (offerItem.offerCode.isNotNullOrEmpty()) {
            findHotelReqBody.rateType = "NONE"
            findHotelReqBody.specialOffer = offerItem.offerCode
        } else if (offerItem.corporateOffer.isNotNullOrEmpty()) {
            findHotelReqBody.rateType = "CORPORATE"
            findHotelReqBody.groupNum = offerItem.corporateOffer
        }

        // The status match ignores case, so preconstruction_bookable also qualifies.
        if ("PRECONSTRUCTION_BOOKABLE".equals(
                propertyInfo.propertyStatus, ignoreCase = true
            )
        ) {
            if (propertyInfo.hotelBookableDate.isNotNullOrEmpty()) {
                applyPrecheckDates()
            }
        }

        // Copies every field of the incoming info but swaps in the body built above, so the
        // original stickyViewInfo is left unchanged.
        val viewInfo = StickyViewInfo(stickyViewInfo.spiritCode, stickyViewInfo.propertyInfo, stickyViewInfo.propertyStatus, stickyViewInfo.hotelBookableDate, stickyViewInfo.timeZone, stickyViewInfo.roomRates, stickyViewInfo.isBookingFlow, findHotelReqBody, stickyViewInfo.isModify, stickyViewInfo.reservation, stickyViewInfo.isShow, stickyViewInfo.externalBookingUrl)
        requireView().findViewById<BookNowOrCheckAvailableViewV4>(R.id.check_available).bind(propertyRepository!!, viewLifecycleOwner, requireContext(), viewInfo)

        // Only the book-now click is reported to analytics, under the name check_availability.
        requireView().findViewById<BookNowOrCheckAvailableViewV4>(R.id.check_available).outsideClickListener = object : BookNowOrCheckAvailableViewV4.OutsideClickListener {
            override fun onBookNowClick() {
                analyticsController.trackAction("check_availability")
            }
        }
    }

    /**
     * For a bookable date D that lies in the future, check-in becomes D and checkout becomes D
     * plus one day, which is a one-night stay. Otherwise the search dates stay as they were.
     */
    private fun applyPrecheckDates() {
        // The timezone lets isFutureDate judge the date in the property's own zone.
        val eyeVendorHotelCode = propertyInfo.location.timezone
        val hotelBookableDate = propertyInfo.hotelBookableDate

        if (!hotelBookableDate.isNullOrEmpty() && FormatUtils.isFutureDate(hotelBookableDate, eyeVendorHotelCode)) {
            findHotelReqBody.checkinDate = hotelBookableDate
            findHotelReqBody.checkoutDate = FormatUtils.addDaysToDate(hotelBookableDate, 1)
        }
    }

    private fun loadHtmlContent(webView: WebView, htmlText: String?, client: WebViewClient) {
        // Missing or empty HTML hides the web view rather than leaving a blank area.
        if (htmlText.isNotNullOrEmpty()) {
            webView.settings.layoutAlgorithm = WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING
            webView.webViewClient = client
            // The base URL gives relative links in the HTML something to resolve against before
            // the client receives them.
            webView.loadDataWithBaseURL("https://www.hotels.example/", htmlText, "text/html", "utf-8", null)
        } else {
            webView.visibility = View.GONE
        }
    }
    //endregion

    inner class OfferWebViewClient : WebViewClient() {
        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            FormatUtils.openUrl(activity, LinkUtils.toAbsoluteUrl(url))
            // Returning true stops the web view from loading the link itself. Instead, the URL is
            // made absolute and passed to FormatUtils.openUrl.
            return true
        }
    }
}

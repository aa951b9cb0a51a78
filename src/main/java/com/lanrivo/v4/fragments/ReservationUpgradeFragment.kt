/*
 * Lists the upgrade offers for one reservation under a header showing the property name and stay
 * dates, and hands a tapped offer to the hosting activity as a Bundle. The reservation and the
 * offer detail both come from the arguments; if either is missing, nothing is shown. When the
 * offer currency is foreign, an exchange-rate request runs, and its callbacks show and hide a
 * loading dialog. On failure, those callbacks switch the adapter to the user's currency.
 * Page-tracking parameters are assembled after setup, because setup fills propertyId, and the same
 * map is reused for back-press tracking.
 */
package com.lanrivo.v4.fragments

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import app.ui.base.ScreenHost
import com.Ralmemex.hyt.R
import com.Ralmemex.hyt.callback.BundleCallback
import com.Ralmemex.hyt.repository.CurrencyRepository
import com.Ralmemex.hyt.repository.ExchangeRateRepository
import com.Ralmemex.hyt.repository.ExchangeRateRepository.ExchangeRateCallback
import com.Ralmemex.hyt.restservice.model.upgradereservation.Offer
import com.Ralmemex.hyt.restservice.model.upgradereservation.UpgradeOfferDetail
import com.Ralmemex.hyt.utils.FormatUtils
import com.Ralmemex.hyt.utils.SearchParams
import com.lanrivo.v4.adapters.UpsellOffersAdapterV4 as UpgradeOffersAdapter
import com.lanrivo.v4.adapters.UpsellOffersAdapterV4.OfferClickListener
import com.lanrivo.v4.models.display.displayStatus
import com.lanrivo.v4.models.reservation.ReservationV4Item
import com.lanrivo.v4.utils.orEmpty
import java.util.TimeZone
import javax.inject.Inject
import kotlinx.android.synthetic.main.fragment_v4_select_upgrade.*

class ReservationUpgradeFragment : BaseFragment(), OfferClickListener, ExchangeRateCallback {
    // Taken from the activity in onAttach and cleared in onDetach. onOfferSelected uses !!, so a
    // tap after detach would throw.
    private var listener: BundleCallback? = null
    // Stays null if the "reservation" argument is absent or of another type (safe cast). In that
    // case setupUpgradeOffers does nothing and tracking falls back to empty values.
    private var reservation: ReservationV4Item? = null
    private var offersAdapter: UpgradeOffersAdapter? = null
    @Inject lateinit var currencyRepository: CurrencyRepository
    @Inject lateinit var exchangeRateRepository: ExchangeRateRepository
    // Filled once by sendPageTracking and sent again unchanged by onBackPressed.
    private val params: HashMap<String, Any> = HashMap()
    // Stays "" until setupUpgradeOffers runs, so sendPageTracking must be called after it.
    private var propertyId = ""

    private fun setupUpgradeOffers() {
        reservation?.let { reservation ->
            val propertyName = reservation.propertyInfo.nameFull
            val brandType = reservation.propertyInfo.brand.type
            propertyId = reservation.propertyInfo.spiritCode
            val timeZoneId = reservation.propertyInfo.location.timezone
            // An empty timezone id falls back to the device zone. For example, "" gives
            // TimeZone.getDefault(), while a real id gives that property's zone.
            val propertyTimeZone =
                if (timeZoneId.isEmpty()) TimeZone.getDefault() else TimeZone.getTimeZone(timeZoneId)
            // Both dates are formatted in the property's zone and joined with " - ", so the stay
            // shows in local property time.
            val checkInOutDate =
                FormatUtils.formatWeekMonthDay(
                    reservation.reservationInfo.checkinDate,
                    propertyTimeZone
                ) + " - " +
                        FormatUtils.formatWeekMonthDay(
                            reservation.reservationInfo.checkoutDate,
                            propertyTimeZone
                        )
            // Without this argument, no header, footer or adapter is attached, and the list stays
            // empty.
            val upgradeOfferDetail =
                arguments?.getSerializable("upsell_offer_detail") as UpgradeOfferDetail?
            upgradeOfferDetail?.let {
                // Inflated with no parent; the view is attached to the list by addHeaderView
                // below.
                val listHeader = LayoutInflater.from(context).inflate(
                    R.layout.view_v4_upgrade_offers_list_header,
                    null
                ) as ViewGroup
                val propertyNameText = listHeader.findViewById<TextView>(R.id.property_name)
                val checkDateText = listHeader.findViewById<TextView>(R.id.check_in_out_date)
                propertyNameText.text = propertyName
                checkDateText.text = checkInOutDate
                upgrade_offers_list.addHeaderView(listHeader)

                upgrade_offers_list.addFooterView(
                    LayoutInflater.from(context)
                        .inflate(R.layout.view_v4_upgrade_offers_list_footer, null)
                )
                // A null offers list becomes empty, so the adapter, header and footer are still
                // set.
                val upgradeOffers = it.offers ?: listOf()
                val manager =
                    UpgradeOffersAdapter(
                        currencyRepository,
                        exchangeRateRepository,
                        upgradeOffers,
                        brandType,
                        it,
                        this
                    )
                offersAdapter = manager
                upgrade_offers_list.adapter = offersAdapter

                // Only a foreign currency triggers a request; otherwise the adapter shows the
                // offer currency as is.
                val needExchange = exchangeRateRepository.isForeignCurrency(it.currencyCode)
                if (needExchange) {
                    // Scoped to lifecycleScope, with this fragment as the ExchangeRateCallback
                    // receiving started, completed and failed notifications.
                    exchangeRateRepository.requestExchangeRate(
                        lifecycleScope,
                        it.currencyCode!!,
                        requireContext(),
                        this
                    )
                }
            }
        }
    }

    private fun sendPageTracking() {
        SearchParams.addLoyaltyParams(params)
        SearchParams.addReservationDates(params, reservation?.reservationInfo)
        SearchParams.addSpiritCode(params, propertyId)
        params["page_name"] = "SelectUpgrade:MobileApp"
        params["page_type"] = "upgrade_mobileapp"
        // A missing confirmation number is recorded as an empty string.
        params["confirmation_number"] = reservation?.reservationInfo?.confirmationNumber ?: ""
        params["opera_status"] = reservation?.reservationInfo.displayStatus()
    }

    override fun onRequestCompleted() {
        dismissLoadingDialog()
    }

    override fun onRequestStarted() {
        showLoadingDialog()
    }

    override fun onRequestFailed() {
        // When rates cannot be fetched, the adapter is told to show amounts in the user's currency
        // and then redraws.
        offersAdapter?.showInUserCurrency = true
        offersAdapter?.notifyDataSetChanged()
        dismissLoadingDialog()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            // An activity that is not a BundleCallback raises ClassCastException, which is
            // rethrown with a message naming that activity.
            listener = activity as BundleCallback?
        } catch (e: ClassCastException) {
            throw ClassCastException(activity!!.toString() + " must implement OnFragmentInteractionListener")
        }
    }

    override fun onBackPressed(): Boolean {
        // Back presses are tracked with the same parameters as the page view.
        hyattAnalyticsManager.trackAction("back", params)
        return super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            reservation = it.getSerializable("reservation") as? ReservationV4Item
        }
        setHasOptionsMenu(true)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_v4_select_upgrade, container, false)
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (activity as ScreenHost).setToolbarTitle(getString(R.string.select_your_upgrade))
        (activity as ScreenHost).setBottomNavVisible(false)
        (activity as ScreenHost).setToolbarVisible(true)
        // Order matters: setupUpgradeOffers sets propertyId, sendPageTracking then builds params,
        // and the page view sends them.
        setupUpgradeOffers()
        sendPageTracking()
        hyattAnalyticsManager.trackPageView(params)
    }

    override fun onOfferSelected(offer: Offer, upgradeOfferDetail: UpgradeOfferDetail) {
        val bundle = Bundle()
        // The host uses this name to open the offer detail screen with the offer, the offer detail
        // and the reservation.
        bundle.putString("target_fragment_name", UpgradeOfferDetailFragmentV4::class.java.name)
        bundle.putSerializable("offer", offer)
        bundle.putSerializable("upsell_offer_detail", upgradeOfferDetail)
        bundle.putSerializable("reservation", reservation)
        listener!!.onResult(bundle)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {

        fun create(arguments: Bundle?): ReservationUpgradeFragment {
            val fragment = ReservationUpgradeFragment()
            // Arguments are passed through orEmpty before being stored on the new fragment.
            fragment.arguments = arguments.orEmpty()
            return fragment
        }
    }
}

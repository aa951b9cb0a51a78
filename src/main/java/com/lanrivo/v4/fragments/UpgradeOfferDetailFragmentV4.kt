/*
 * Shows one upgrade offer and books it. The reservation, the offer and the offer detail are read
 * lazily from the arguments on first use. onViewCreated fills in the title, price and selling
 * points. The button builds an UpgradeRequest from the reservation and the offer and sends it
 * through UpSellViewModelV4. The observer set up in onCreate tracks the upgrade, refreshes the
 * stays, and shows a confirmation whose OK finishes the activity with RESULT_OK.
 */
package com.lanrivo.v4.fragments

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.Ralmemex.hyt.R
import com.Ralmemex.hyt.repository.CurrencyRepository
import com.Ralmemex.hyt.repository.ExchangeRateRepository
import com.Ralmemex.hyt.repository.ReservationsRepository
import com.Ralmemex.hyt.restservice.model.upgradereservation.Offer
import com.Ralmemex.hyt.restservice.model.upgradereservation.UpgradeOfferDetail
import com.Ralmemex.hyt.utils.FormatUtils
import com.Ralmemex.hyt.utils.MyStaysUtils
import com.Ralmemex.hyt.utils.ServiceFactory
import com.google.android.material.button.MaterialButton
import com.lanrivo.v4.analytics.UpgradeAnalytics
import com.lanrivo.v4.models.reservation.FulfillInfo
import com.lanrivo.v4.models.reservation.ReservationV4Item
import com.lanrivo.v4.models.reservation.UpgradeRequest
import com.lanrivo.v4.models.reservation.UpgradeResponse
import com.lanrivo.v4.utils.NetworkErrorHandler
import com.lanrivo.v4.viewmodels.DataState
import com.lanrivo.v4.viewmodels.UpSellViewModelV4
import com.lanrivo.v4.widgets.HytDialog

/**
 * One upgrade offer of a reservation: its room, price and selling points, and the button that
 * books it. A booked upgrade is confirmed in a dialog, the stays are fetched again and the screen
 * closes.
 */
class UpgradeOfferDetailFragmentV4 : BaseFragment() {

    companion object {
        fun create(bundle: Bundle?): UpgradeOfferDetailFragmentV4 =
            UpgradeOfferDetailFragmentV4().apply { arguments = bundle }
    }

    // Set by UpgradeOfferDetailFragmentV4MembersInjector.
    lateinit var currencyRepository: CurrencyRepository
    lateinit var exchangeRateRepository: ExchangeRateRepository
    lateinit var helper: ServiceFactory
    lateinit var reservationsRepository: ReservationsRepository
    lateinit var analytics: UpgradeAnalytics

    private lateinit var viewModel: UpSellViewModelV4
    /**
     * Cast on first use. A missing or wrong-typed argument throws at that point, not at creation.
     */
    private val reservation by lazy { requireArguments().getSerializable("reservation") as ReservationV4Item }
    private val offer by lazy { requireArguments().getSerializable("offer") as Offer }
    private val upgradeOfferDetail by lazy { requireArguments().getSerializable("upsell_offer_detail") as UpgradeOfferDetail }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ViewModelProvider(this, viewModelFactory).get(UpSellViewModelV4::class.java)
        viewModel.upgrade.observe(this, Observer { state ->
            when (state) {
                // Idle is taken as the request in flight and shows the loading dialog.
                DataState.Idle -> showLoadingDialog()
                is DataState.Success<*> -> {
                    dismissLoadingDialog()
                    // The success value is cast to UpgradeResponse, so a result of any other type
                    // throws here.
                    val response = state.result as UpgradeResponse
                    analytics.trackUpgradeDone(response, reservation)
                    // The stays are refreshed before the confirmation shows, so the screen
                    // returned to can show the upgraded stay.
                    MyStaysUtils.refreshData(helper)
                    showConfirmation()
                }
                is DataState.Error -> {
                    dismissLoadingDialog()
                    NetworkErrorHandler.showNetworkError(requireContext(), state.hyattError)
                }
                else -> {}
            }
        })
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_v4_upgrade_offer_detail, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<TextView>(R.id.offer_title).text = offer.offerTitle
        view.findViewById<TextView>(R.id.offer_price).text =
            FormatUtils.formatPrice(offer.offerAmount, upgradeOfferDetail.currencyCode)
        val points = view.findViewById<LinearLayout>(R.id.selling_points)
        // A null list adds nothing. Each point becomes one TextView, appended in order to the
        // layout that was just inflated.
        offer.sellingPoints?.forEach { point ->
            points.addView(TextView(requireContext()).apply { text = point })
        }
        view.findViewById<MaterialButton>(R.id.confirm_upgrade_button).setOnClickListener { submitUpgrade() }
    }

    private fun submitUpgrade() {
        val info = reservation.reservationInfo
        // The property code comes from the reservation, and the room keys and amount come from the
        // offer. Null room class names and type codes are sent as empty strings.
        val fulfillInfo = FulfillInfo(
            reservation.propertyInfo.spiritCode,
            offer.roomClassKey,
            offer.roomClassName ?: "",
            offer.roomTypeKey,
            offer.roomTypeCode ?: "",
            offer.offerAmount
        )
        // The request carries the confirmation number, the stay dates and a list holding this
        // single offer.
        viewModel.submitUpgrade(UpgradeRequest(info.confirmationNumber, 1, info.checkinDate, info.checkoutDate, listOf(fulfillInfo)))
    }

    private fun showConfirmation() {
        HytDialog(
            requireContext(),
            getString(R.string.upgrade_confirmation_title),
            getString(R.string.reservation_upgrade_confirmation_detail_message_format, offer.offerTitle, reservation.reservationInfo.confirmationNumber),
            getString(R.string.dialog_ok),
            { dialog, _ ->
                dialog.dismiss()
                // The activity hands RESULT_OK to its caller before it finishes.
                activity?.setResult(Activity.RESULT_OK)
                activity?.finish()
            },
            null,
            null
        ).show()
    }
}

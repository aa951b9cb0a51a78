package com.lanrivo.v4.fragments

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.Ralmemex.hyt.R
import com.Ralmemex.hyt.callback.BundleCallback
import com.Ralmemex.hyt.repository.ExchangeRateRepository
import com.Ralmemex.hyt.restservice.model.upgradereservation.AddOnItem
import com.Ralmemex.hyt.restservice.model.upgradereservation.AddonItemBean
import com.Ralmemex.hyt.utils.FormatUtils
import com.Ralmemex.hyt.utils.SearchParams
import com.Ralmemex.hyt.widgets.addons.AddonsBottomBarView
import app.ui.base.ScreenHost as BaseActivityI
import com.lanrivo.v4.activities.ReservationDetailsActivityV4
import com.lanrivo.v4.activities.UpgradeReservationActivityV4
import com.lanrivo.v4.adapters.AddonsAdapter
import com.lanrivo.v4.models.addon.AddonAnyDateTimeModel
import com.lanrivo.v4.models.addon.AddonDateTimeBean
import com.lanrivo.v4.models.property.PropertyDetailV4
import com.lanrivo.v4.models.property.convertPropertyInfo as toPropertyInfo
import com.lanrivo.v4.models.reservation.ReservationV4Item
import javax.inject.Inject

class AddOnBookingFragmentV4 : BaseFragment(), AddonsAdapter.AddonsListener {
    
    @Inject
    lateinit var exchangeRateRepository: ExchangeRateRepository

    private val addonItemBeanList: List<AddonItemBean>? by lazy {
        arguments?.getSerializable("key_addon_list") as List<AddonItemBean>?
    }

    private lateinit var addonsAdapter: AddonsAdapter
    private var selectedAddons: java.util.HashMap<Int, AddOnItem> = java.util.HashMap()
    private var selectedAddonCount: Int = 0
    private var nonOptionalAddonCount: Int = 0
    private var totalPrice: Double = 0.0
    private var propertyDetail: PropertyDetailV4? = null
    private var reservation: ReservationV4Item? = null
    private var listener: BundleCallback? = null

    private val analyticsData = HashMap<String, Any?>()
    private var hasSavedSelection = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_addon_booking, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupAddonsList()

        // A selection restored through restoreSelection before the view exists is applied once the
        // adapter has been created, and the flag is cleared so it is not applied again.
        if (hasSavedSelection) {
            hasSavedSelection = false
            addonsAdapter.applySelections(selectedAddons)
        }

        trackPageView()
        hyattAnalyticsManager.trackPage(analyticsData)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is BundleCallback) {
            listener = context
        } else {

            // The host activity has to implement BundleCallback; attaching to any other context
            // fails immediately.
            throw RuntimeException("$context must implement OnFragmentInteractionListener")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.apply {
            (getSerializable("make_reservation_property") as? PropertyDetailV4)?.let {
                propertyDetail = it
            }
            (getSerializable("reservation") as? ReservationV4Item)?.let {
                reservation = it
            }
        }
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Back always opens reservation details and finishes the host activity before the default back
     * handling runs.
     */
    override fun onBackPressed(): Boolean {
        navigateToReservationDetails()

        return super.onBackPressed()
    }

    private fun navigateToReservationDetails() {
        val intent = Intent(activity, ReservationDetailsActivityV4::class.java)
        // The arguments bundle must be non-null here, or the non-null assertion throws; it is
        // passed on whole to the details screen.
        val bundle = arguments;
        intent.putExtras(bundle!!)
        activity?.startActivity(intent)
        activity?.finish()
    }

    override fun onAddonChanged(position: Int, isSelected: Boolean, addOnItem: AddOnItem) {
        if (isSelected) {
            selectedAddons[addOnItem.id] = addOnItem
        } else {
            selectedAddons.remove(addOnItem.id)
        }

        addonsAdapter.setAddonSelected(position, isSelected)

        // Counts and total are rebuilt from the whole selection map on every change, so a removed
        // item never leaves a stale amount behind.
        selectedAddonCount = 0
        nonOptionalAddonCount = 0
        totalPrice = 0.0

        for (entry in selectedAddons.entries) {
            // Items without tax included count as non-optional; when none are selected, the price
            // is formatted with the asterisk flag set to true.
            if (!entry.value.taxIncluded) {
                nonOptionalAddonCount++
            }
            selectedAddonCount++
            totalPrice += entry.value.totalPrice
        }

        val addonsCount = String.format(getString(R.string.addon_count_page), selectedAddonCount)
        (activity as BaseActivityI).setToolbarTitle(addonsCount)

        
        // The summed total is converted using the currency of the item just toggled, which assumes
        // every selected item shares one currency.
        val convertedPrice = exchangeRateRepository.convertToPreferredCurrency(
            totalPrice, 
            addOnItem.currencyCode
        )
        val convertedPriceString = FormatUtils.formatPriceWithAsterisk(
            convertedPrice.first,
            convertedPrice.second,
            nonOptionalAddonCount == 0
        )
        val bottomBarView: AddonsBottomBarView =
            requireView().findViewById(R.id.addonsBottomBarView)
        bottomBarView.updatePrice(convertedPriceString, nonOptionalAddonCount)
    }

    override fun onDateTimeChanged(
        addonDateTimeBean: AddonDateTimeBean,
        addonAnyDateTimeModel: AddonAnyDateTimeModel
    ) {
    }

    private fun setupAddonsList() {
        val list = addonItemBeanList
        // When no add-on list was passed, the list, bottom bar and Continue button are left unset
        // up.
        if (list != null) {

            val bottomBarView: AddonsBottomBarView =
                requireView().findViewById(R.id.addonsBottomBarView)
            // The bottom bar starts with no price and zero non-optional items until the first
            // selection change.
            bottomBarView.updatePrice("", 0)

            val layoutManager =
                LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
            requireView().findViewById<RecyclerView>(R.id.rv_add_ons)
                .setLayoutManager(layoutManager)
            addonsAdapter = AddonsAdapter(
                requireContext(),
                list.toMutableList()
            )


            addonsAdapter.listener = this
            requireView().findViewById<RecyclerView>(R.id.rv_add_ons)
                .setAdapter(addonsAdapter)
            val bottomView: AddonsBottomBarView =
                requireView().findViewById(R.id.addonsBottomBarView)
            bottomView.findViewById<TextView>(R.id.tv_continue)
                .setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View) {
                        hyattAnalyticsManager.trackEvent("continue", analyticsData)

                        // With nothing selected, Continue behaves like back; otherwise the review
                        // arguments are merged into this fragment's own arguments and handed to
                        // the host.
                        if (selectedAddons.isEmpty()) {
                            navigateToReservationDetails()
                        } else if (propertyDetail != null && reservation != null) {
                            val bundle = UpgradeReservationActivityV4.createReviewArguments(
                                propertyDetail!!.toPropertyInfo(),
                                reservation!!.reservationInfo.checkinDate,
                                reservation!!.reservationInfo.checkoutDate,
                                reservation!!.reservationInfo.confirmationNumber,
                                selectedAddons,
                                true
                            )
                            arguments?.putAll(bundle)
                            listener?.onResult(arguments)
                        }
                    }

                })
        }
    }

    private fun trackPageView() {
        analyticsData["page_name"] = "AddonsBooking:MobileApp"
        SearchParams.addLoyaltyParams(analyticsData)
        analyticsData["confirmation_number"] = reservation?.reservationInfo?.confirmationNumber
        analyticsData["spirit_code"] = reservation?.propertyInfo?.spiritCode

        // The currency code is taken from the first list entry only, and only if that entry has an
        // add-on item.
        addonItemBeanList?.let {
            if (it.isNotEmpty()) {
                val item = it[0].addOnItem
                if (item != null) {
                    analyticsData["currency_code"] = item.currencyCode
                }
            }
        }
        analyticsData["page_type"] = "addons_mobileapp"

    }

    /**
     * Replaces the current selection map; the adapter picks it up on the next onViewCreated.
     */
    fun restoreSelection(bundle: Bundle) {
        selectedAddons = bundle.getSerializable("review_select_addon_map") as java.util.HashMap<Int, AddOnItem>
        hasSavedSelection = true
    }
}

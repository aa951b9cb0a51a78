/*
 * Shows the add-ons offered for a reservation, lets the user select them, and keeps a running
 * count and price in a bottom bar. Categories from the "key_addon" argument may first go through
 * an exchange-rate request, with this fragment as the callback. loadAddonItems then flattens them
 * into header and item rows for the adapter. Adapter callbacks update selectedAddons, which
 * updateTotals sums, and picker results return through onActivityResult under request code 1025.
 * Continue hands the selections to the host as review arguments, and restoreState must run before
 * the view is recreated so onViewCreated reapplies selections instead of reloading.
 */
package com.lanrivo.v4.fragments

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import app.ui.base.ScreenHost
import com.Ralmemex.hyt.LayoutRes
import com.Ralmemex.resources.StringIds2
import com.Ralmemex.resources.ViewIdResources
import com.Ralmemex.hyt.callback.BundleCallback
import com.Ralmemex.hyt.repository.AddonsRepository
import com.Ralmemex.hyt.repository.ExchangeRateRepository
import com.Ralmemex.hyt.restservice.model.reservation.AddonsRequested
import com.Ralmemex.hyt.restservice.model.upgradereservation.AddOnDetail
import com.Ralmemex.hyt.restservice.model.upgradereservation.AddOnItem
import com.Ralmemex.hyt.restservice.model.upgradereservation.AddonItemBean
import com.Ralmemex.hyt.restservice.model.upgradereservation.Details
import com.Ralmemex.hyt.restservice.model.upgradereservation.MultiAddonEntity
import com.Ralmemex.hyt.utils.load
import com.Ralmemex.hyt.utils.then
import com.Ralmemex.hyt.utils.FormatUtils
import com.Ralmemex.hyt.utils.SearchParams
import com.google.android.material.button.MaterialButton
import com.lanrivo.v4.activities.TimePickerActivityV4
import com.lanrivo.v4.activities.UpgradeReservationActivityV4
import com.lanrivo.v4.adapters.AddonsAdapter
import com.lanrivo.v4.models.addon.AddonAnyDateTimeModel
import com.lanrivo.v4.models.addon.AddonDateTimeBean
import com.lanrivo.v4.models.reservation.ReservationV4Item
import com.lanrivo.v4.utils.CollectionUtils
import com.lanrivo.v4.utils.equalsIgnoreCase
import javax.inject.Inject
import kotlinx.android.synthetic.main.fragment_v4_add_on_layout.*

class AddonsFragmentV4 : BaseFragment(),
    AddonsAdapter.AddonsListener,
    View.OnClickListener,
    ExchangeRateRepository.ExchangeRateCallback {

    // Cached inflated view, reused by onCreateView so the list and bottom bar keep their state
    // when the fragment comes back from the back stack.
    private var rootView: View? = null

    // Host activity set in onAttach and cleared in onDetach; it receives the review bundle when
    // the user continues.
    private var listener: BundleCallback? = null

    private var reservation: ReservationV4Item? = null
    private var addOnDetails: ArrayList<AddOnDetail>? = null

    private var adapter: AddonsAdapter? = null
    // These three totals are reset and recomputed from selectedAddons on every updateTotals call;
    // unselectedCount counts selected items whose taxIncluded is false.
    private var totalPrice = 0.0
    private var addonCount = 0
    private var unselectedCount = 0
    // Overwritten for every add-on in loadAddonItems, so the last item's currency wins, with "USD"
    // when it has none.
    private lateinit var currencyCode: String

    // Set only by restoreState and consumed by the next onViewCreated.
    private var restored: Boolean = false

    // Bean and model of the add-on whose time picker is open, held until onActivityResult passes
    // them back to the adapter.
    private var addonDateTimeBean: AddonDateTimeBean? = null
    private var addonAnyDateTimeModel: AddonAnyDateTimeModel? = null

    @Inject
    lateinit var exchangeRateRepository: ExchangeRateRepository

    @Inject
    lateinit var addonsRepository: AddonsRepository

    // Adapter rows: one header bean per category, followed by one bean per add-on in that
    // category.
    private val addonItems: MutableList<AddonItemBean> = mutableListOf()

    // Selected add-ons keyed by id, so selecting an item with an existing id replaces the earlier
    // entry; restoreState swaps in a deserialized map.
    private var selectedAddons = hashMapOf<Int, AddOnItem>()
    private val analyticsParams = hashMapOf<String, Any?>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            reservation = it.getSerializable("reservation") as ReservationV4Item?
            populateAnalytics()
        }
        // The state is tracked even without arguments, in which case only the parameters already
        // in the map are sent.
        hyattAnalyticsManager.trackState(analyticsParams)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // A view can have only one parent, so the cached view is detached from its old container
        // before being returned again.
        if (rootView == null) {
            rootView = inflater.inflate(LayoutRes.fragment_v4_add_on_layout, container, false)
        } else {
            val parent = rootView!!.parent as ViewGroup?
            parent?.removeView(rootView)
        }
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // On restore the adapter already holds its rows, so only the totals and the selection
        // marks are refreshed.
        if (restored) {
            restored = false
            updateTotals()
            adapter?.applySelections(selectedAddons)
        } else {
            setupRecyclerView()
            addOnDetails = arguments?.getSerializable("key_addon") as ArrayList<AddOnDetail>?
            if (CollectionUtils.isNotEmpty(addOnDetails)) {
                // Exchange rates are looked up by the currency of the first add-on in the first
                // category.
                loadExchangeRates(addOnDetails?.get(0)?.addons?.firstOrNull()?.currencyCode)
            } else {
                loadAddonItems()
            }
        }
    }

    private fun loadExchangeRates(currency: String?) {
        // A foreign currency waits for the rate request, whose completion and failure callbacks
        // both reload the items; otherwise items load at once.
        if (exchangeRateRepository.isForeignCurrency(currency)) {
            exchangeRateRepository.requestExchangeRate(
                lifecycleScope,
                currency!!,
                requireContext(),
                this
            )
        } else {
            loadAddonItems()
        }
    }

    private fun loadAddonItems() {
        load {
                // With no details the block returns addonItems as they stand; otherwise the list
                // is rebuilt from scratch so repeated loads do not duplicate rows.
                addOnDetails?.let { details ->
                    addonItems.clear()
                    details.forEach { addonDetail ->
                        addonItems.add(AddonItemBean(addonDetail.categoryDescription,
                                true,
                                false,
                                null))
                        addonDetail.addons.forEach { addOnItem ->
                            if (addOnItem.daysAvailable.equals("ANY", true)) {
                                buildMultiAddonEntity(addOnItem)
                            }
                            addonsRepository.applyConvertedPrice(addOnItem)
                            addonItems.add(AddonItemBean(null, false, false, addOnItem))
                            currencyCode = addOnItem.currencyCode ?: "USD"
                        }
                    }
                }
                return@load addonItems
            }.then { list ->
            adapter?.updateAddons(list)
            // index 0 is a category header, the first add-on follows it
            if (list.size > 1) {
                // The bar shows the current totalPrice, which is zero before any selection, in the
                // currency of the first add-on row.
                list[1].addOnItem?.let { head ->
                    val (convertedAmount, label) = exchangeRateRepository.convertToPreferredCurrency(
                        totalPrice,
                        head.currencyCode ?: ""
                    )
                    val formatted =
                        FormatUtils.formatPriceWithAsterisk(convertedAmount, label, false)

                    addons_bottom_bar_view
                        .bindPrice(formatted, label, false, 0)
                }
            }
        }
    }

    // Sorts the details by date, keeps only dated entries, and builds the entity holding the
    // formatted cheapest price. Example: dated prices 0, 15 and 12 give 0, then 15 because a
    // non-positive minimum counts as unset, then 12.
    private fun buildMultiAddonEntity(addOnItem: AddOnItem) {
        if (addOnItem.details.size > 1) {
            addOnItem.details.sortWith(DetailsComparator())
        }
        val detailsList = ArrayList<Details>()
        val dates = ArrayList<String>()
        var cheapPrice = 0.0
        for (detail in addOnItem.details) {
            if (!TextUtils.isEmpty(detail.date)) {
                val text = FormatUtils.formatWeekMonthDayFromId(
                    detail.date,
                    reservation?.propertyInfo?.location?.timezone
                )
                // Adding to dates and detailsList together keeps the two lists index-aligned, with
                // an empty label when formatting returns null.
                dates.add(text ?: "")
                detailsList.add(detail)
                if (cheapPrice <= 0 || cheapPrice > detail.price) {
                    cheapPrice = detail.price
                }
            }
        }
        val dateTimes = ArrayList<String>()
        // This local list shadows the selectedAddons field and only starts the entity with an
        // empty list.
        val selectedAddons = ArrayList<AddonsRequested>()

        val (convertedAmount, label) = exchangeRateRepository.convertToPreferredCurrency(cheapPrice, addOnItem.currencyCode)
        val formatted = FormatUtils.formatPriceWithAsterisk(convertedAmount, label, addOnItem.taxIncluded)

        addOnItem.multiAddonEntity =
            MultiAddonEntity(addOnItem.id,
                reservation?.propertyInfo?.location?.timezone,
                formatted,
                detailsList,
                dates,
                dateTimes,
                selectedAddons)
    }

    private fun setupRecyclerView() {
        // Clears the bar price until items load.
        addons_bottom_bar_view
            .bindPrice("", null, false, 0)

        val layoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
        rv_add_ons.layoutManager = layoutManager
        (rv_add_ons.itemAnimator as? SimpleItemAnimator)?.apply {
            supportsChangeAnimations = false
        }
        adapter = AddonsAdapter(requireActivity(), ArrayList())
        adapter?.listener = this
        rv_add_ons.adapter = adapter

        // Only the continue button inside the bar is routed to onClick.
        addons_bottom_bar_view.findViewById<MaterialButton>(ViewIdResources.tv_continue)
            .setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        onContinueClicked(v)
    }

    private fun onContinueClicked(view: View?) {
        hyattAnalyticsManager.trackAction("continue", analyticsParams)

        // Without a reservation, continue only records the analytics action and sends nothing.
        reservation?.let {
            val bundle = UpgradeReservationActivityV4.createReviewArguments(it.propertyInfo,
                it.reservationInfo.checkinDate,
                it.reservationInfo.checkoutDate,
                it.reservationInfo.confirmationNumber,
                selectedAddons,
                false)
            // The bundle carries the selectedAddons map along with the reservation's property,
            // dates and confirmation number.
            listener?.onResult(bundle)
        }
    }

    private fun populateAnalytics() {
        analyticsParams["page_name"] = "AvailableAddons:MobileApp"
        SearchParams.addLoyaltyParams(analyticsParams)
        analyticsParams["confirmation_number"] = reservation?.reservationInfo?.confirmationNumber
        analyticsParams["spirit_code"] = reservation?.propertyInfo?.spiritCode
        addOnDetails?.firstOrNull()?.addons?.firstOrNull()?.let { addonItem ->
            analyticsParams["currency_code"] = addonItem.currencyCode
        }
        analyticsParams["page_type"] = "addons_mobileapp"
    }

    // Request callbacks from ExchangeRateRepository bracket the rate lookup with the loading
    // dialog.
    override fun onRequestStarted() {
        showLoadingDialog()
    }

    override fun onRequestCompleted() {
        loadAddonItems()
        dismissLoadingDialog()
    }

    override fun onRequestFailed() {
        loadAddonItems()
        dismissLoadingDialog()
    }

    // The map is updated before the row and the totals, since updateTotals reads only the map.
    override fun onAddonChanged(position: Int, selected: Boolean, addOnItem: AddOnItem) {
        if (selected) {
            selectedAddons[addOnItem.id] = addOnItem
        } else {
            selectedAddons.remove(addOnItem.id)
        }
        adapter?.setAddonSelected(position, selected)
        updateTotals()
    }

    override fun onDateTimeChanged(addonDateTimeBean: AddonDateTimeBean,
                                   addonAnyDateTimeModel: AddonAnyDateTimeModel) {
        // The picker opens in time-only mode when the bean title matches the addon_time string.
        val timeOnly = addonDateTimeBean.title.equalsIgnoreCase(getString(StringIds2.addon_time))
        startActivityForResult(TimePickerActivityV4.createIntent(
            requireContext(),
            addonDateTimeBean,
            addonAnyDateTimeModel.selectTimeList,
            timeOnly), 1025)
        // Stored after the launch so the result handler can pass the same objects back to the
        // adapter.
        this.addonDateTimeBean = addonDateTimeBean
        this.addonAnyDateTimeModel = addonAnyDateTimeModel
    }

    // Example: an item with totalPrice 50 and no tax included, plus an any-day item with
    // selections of 2 at 10 and 1 at 15, gives addonCount 4, totalPrice 85 and unselectedCount 1.
    private fun updateTotals() {
        addonCount = 0
        unselectedCount = 0
        totalPrice = 0.0
        for (entry in selectedAddons) {
            if (!entry.value.taxIncluded) {
                unselectedCount++
            }
            if (entry.value.daysAvailable.equals("ANY", true)) {
                for (selected in entry.value.multiAddonEntity.selectedList) {
                    addonCount += selected.quantity
                    totalPrice += selected.quantity * selected.price
                }
            } else {
                addonCount++
                totalPrice += entry.value.totalPrice
            }
        }
        (activity as ScreenHost).setToolbarTitle(String.format(getString(StringIds2.addon_count_page), addonCount))

        val (convertedAmount, label) = exchangeRateRepository.convertToPreferredCurrency(
            totalPrice,
            currencyCode
        )
        // The asterisk flag is true only when every selected add-on has tax included.
        val formattedPrice = FormatUtils.formatPriceWithAsterisk(
            convertedAmount,
            label,
            unselectedCount == 0
        )

        addons_bottom_bar_view
            .bindPrice(formattedPrice, label, selectedAddons.isNotEmpty(), unselectedCount)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results are used only for request 1025 with OK and data; missing extras arrive as -1 and
        // -1000.
        if (resultCode == Activity.RESULT_OK && requestCode == 1025 && data != null) {
            adapter?.applyDateTimeSelection(addonDateTimeBean,
                addonAnyDateTimeModel,
                data.getStringExtra("default_time"),
                data.getIntExtra("from_addon_select_position", -1),
                data.getIntExtra("from_addon_schedule_type", -1000))
        }
    }

    override fun onBackPressed(): Boolean {
        hyattAnalyticsManager.trackAction("back", analyticsParams)

        // reset selected addons on back navigation
        selectedAddons.clear()
        totalPrice = 0.0
        activity?.apply {
            // When this fragment is the only back stack entry, the host activity finishes as well.
            if (supportFragmentManager.backStackEntryCount == 1) {
                activity?.finish()
            }
        }
        return super.onBackPressed()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Attaching to a host that is not a BundleCallback fails at once with a RuntimeException.
        if (context is BundleCallback) {
            listener = context
        } else {
            throw RuntimeException("$context must implement OnFragmentInteractionListener")
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    // Selections are recomputed into totals by the next onViewCreated, so this must run before the
    // view is recreated.
    fun restoreState(bundle: Bundle) {
        selectedAddons = bundle.getSerializable("review_select_addon_map") as HashMap<Int, AddOnItem>
        restored = true
    }

    // Orders by the date strings' natural order; elements are cast to Details, so it must only
    // sort lists of Details.
    internal class DetailsComparator<T> : Comparator<T> {
        override fun compare(o1: T, o2: T): Int {
            return compareValues((o1 as Details).date, (o2 as Details).date)
        }
    }
}

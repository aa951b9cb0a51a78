/*
 * Shows one hotel search's results as a sortable, filterable list and hands off to a map view,
 * hotel details, room rates, favorites and a currency picker. The results arrive in the fragment
 * arguments and are kept whole in allResults. filterFindHotelResults is the list the adapter
 * draws, and it is refilled in place from the shared filter state, then sorted by the
 * activity-scoped HotelResultSorter. On every resume, one exchange-rate request goes out per
 * distinct currency, and the prices are converted only once each request has answered. The sort
 * and currency pickers return through onActivityResult, under request codes 101 and 100.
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
import android.widget.AbsListView
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.Ralmemex.hyt.R
import com.Ralmemex.hyt.appstate.SessionCache as HyattAppStateManager
import com.Ralmemex.hyt.businesslogic.HotelResultFilters as FindHotelResultUtils
import com.Ralmemex.hyt.businesslogic.SearchFilterState as HotelResultFilterManager
import com.Ralmemex.hyt.callback.BundleCallback
import com.Ralmemex.hyt.hotelsresorts.HotelResortDAO
import com.Ralmemex.hyt.hotelsresorts.HotelResortQueries
import com.Ralmemex.hyt.repository.CurrencyRepository
import com.Ralmemex.hyt.repository.CurrencyErrorHandler
import com.Ralmemex.hyt.repository.ExchangeRateRepository
import com.Ralmemex.hyt.restservice.model.findhotel.FindHotelReqBody
import com.Ralmemex.hyt.restservice.model.findhotel.FindHotelResult
import com.Ralmemex.hyt.restservice.model.findhotel.RoomRates
import com.Ralmemex.hyt.utils.SearchParams
import com.Ralmemex.hyt.utils.ServiceFactory
import com.airbnb.lottie.LottieAnimationView
import com.google.android.material.button.MaterialButton
import com.google.gson.Gson
import com.lanrivo.v4.activities.BookFilterActivityV4
import com.lanrivo.v4.activities.SingleChoicePickerActivityV4
import com.lanrivo.v4.adapters.FindHotelResultsAdapterV4
import com.lanrivo.v4.businesslogic.RoomRatesUtils
import com.lanrivo.v4.models.ApiResult
import com.lanrivo.v4.models.getApiErrorOrNull
import com.lanrivo.v4.repositories.FavoriteAction
import com.lanrivo.v4.repositories.FavoriteRepository
import com.lanrivo.v4.repositories.PropertyV4Repository
import com.lanrivo.v4.utils.AnimationDirection
import com.lanrivo.v4.utils.ViewUtils
import com.lanrivo.v4.viewmodels.HotelResultSorter
import com.lanrivo.v4.widgets.HotelSearchCriteriaViewV4
import com.lanrivo.v4.widgets.SwipeRecyclerView
import javax.inject.Inject
import kotlinx.android.synthetic.main.fragment_v4_find_hotels_result.*
import kotlinx.coroutines.launch

/**
 * Serves as the adapter's click listener, the exchange-rate callback, the criteria header's mode
 * listener and the list's left-swipe listener, so every user action and rate reply comes back
 * through one of these overrides.
 */
class FindHotelsResultFragmentV4 : BaseFragment(), FindHotelResultsAdapterV4.HotelResultClickListener, ExchangeRateRepository.ExchangeRateCallback,
        HotelSearchCriteriaViewV4.SearchModeListener,
        SwipeRecyclerView.LeftSwipeListener {
    override fun onLeftSwipe() {
        openResultsMap()
    }

    /**
     * Holds the host activity, cast in onAttach and cleared in onDetach; openResultsMap passes the
     * map bundle to it.
     */
    private var listener: BundleCallback? = null

    /**
     * Each position in this list is the sort index that applySortOrder maps to a sort (0 distance,
     * 1 brand, 2 room rate, 3 points).
     */
    lateinit var sortConditions: ArrayList<String>
    @Inject lateinit var currencyRepository: CurrencyRepository
    @Inject lateinit var exchangeRateRepository: ExchangeRateRepository
    @Inject lateinit var propertiesRepository: PropertyV4Repository
    @Inject lateinit var resultUtils: ServiceFactory
    @Inject lateinit var favoriteRepository: FavoriteRepository
    @Inject lateinit var currencyErrorHandler: CurrencyErrorHandler
    lateinit var viewModel: HotelResultSorter

    /**
     * Holds the full, unfiltered results; the filter screen and the map receive this list, not the
     * filtered one.
     */
    private var allResults = ArrayList<FindHotelResult>()
    /**
     * The adapter keeps this same instance, so it is only ever cleared and refilled, never
     * reassigned.
     */
    private val filterFindHotelResults = ArrayList<FindHotelResult>()
    private var requestBody = FindHotelReqBody()
    /**
     * Stays null until a full round of exchange-rate replies has come back; openResultsMap falls
     * back to allResults while it is null.
     */
    private var convertedResults: ArrayList<FindHotelResult>? = null
    private var rateType: String? = ""
    private var useCurrentLocation = false
    private val trackingParams = HashMap<String, Any>()
    /**
     * Used as a set of distinct currency codes (key and value are the same); its size is the
     * number of replies the current round waits for.
     */
    private val currencyRates = HashMap<String, String>()
    private var loadedRateCount = 0
    /**
     * Starts at -1, which matches no branch in applySortOrder, so the list keeps its arrival order
     * until a sort is chosen.
     */
    private var sortIndex = -1
    private var hasDistance = true

    /**
     * For example, results priced in USD, USD and EUR give two entries here and two requests, and
     * the conversion runs on the second reply. With no results or no rates, no request is sent and
     * conversion never runs.
     */
    private fun refreshCurrencyRates() {
        currencyRates.clear()
        if (allResults.size > 0) {
            for (i in allResults.indices) {
                val convertRate = allResults[i].hotelCurrencyRoomRate
                if (currencyRepository.matchesSelectedCurrency(convertRate?.currencyCode)) {
                    // When the hotel-currency rate is in the selected currency, it is copied back
                    // into roomRate through a Gson round trip, so the copy and the kept original
                    // do not share one object.
                    allResults[i].roomRate = convertRate?.let {
                        val gson = Gson()
                        gson.fromJson(gson.toJson(it), RoomRates::class.java)
                    }
                }
                val roomRate = allResults[i].roomRate
                if (roomRate != null) {
                    currencyRates[roomRate.currencyCode] = roomRate.currencyCode
                }
            }
        }
        // Reset before the requests go out so that this round's replies are counted from zero in
        // onRequestFailed.
        loadedRateCount = 0
        for (entry in currencyRates.entries) {
            val targetCurrency = entry.key
            exchangeRateRepository.requestExchangeRate(lifecycleScope, targetCurrency, requireContext(), this)
        }
    }

    /**
     * Rebuilds the visible list from allResults and the shared filter state, then sorts it and
     * redraws. It runs from onViewCreated, after a full round of rate replies, and after a filter
     * reset.
     */
    private fun refreshFilteredResults() {
        filterFindHotelResults.clear()

        val filterState = HotelResultFilterManager.getInstance()
        // With no filter set, every result is shown, including any that
        // FindHotelResultUtils.isHidden would flag.
        if (filterState.isEmpty) {
            filterFindHotelResults.addAll(allResults)
        } else {
            val savedHotels = HotelResortQueries.listFromSavedFilters()
            if (savedHotels != null) {
                // The outer loop runs over the saved filter list, so the shown order follows that
                // list. A result that matches two saved entries is added twice.
                for (i in savedHotels.indices) {
                    for (j in allResults.indices) {
                        if (allResults[j].spiritCode.equals(savedHotels[i].spiritCode, ignoreCase = true)
                                && !FindHotelResultUtils.isHidden(allResults[j])) {
                            filterFindHotelResults.add(allResults[j])
                        }
                    }
                }
            }
        }

        applySortOrder(sortIndex)
        result_list.adapter?.notifyDataSetChanged()
    }

    companion object {

        /**
         * The arguments are read in onCreate under "find_result_data", "find_request_data",
         * "rate_type" and "use_current_location".
         */
        fun newInstance(bundle: Bundle): FindHotelsResultFragmentV4 {
            val fragment = FindHotelsResultFragmentV4()
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            // A host that does not implement BundleCallback makes the cast throw, and the
            // exception is thrown again with a clearer message.
            listener = activity as BundleCallback?
        } catch (e: ClassCastException) {
            throw ClassCastException("${activity?.toString()} must implement OnFragmentInteractionListener")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Scoped to the activity, so the sorter instance is shared with anything else that asks
        // the activity's provider for it.
        viewModel = ViewModelProvider(activity!!, viewModelFactory).get(HotelResultSorter::class.java)
        sortConditions = ArrayList(resources.getStringArray(R.array.sort_condition).toList())

        val args = arguments
        if (args != null) {
            args.getSerializable("find_result_data")?.let {
                allResults = it as ArrayList<FindHotelResult>
            }
            // Stores the results in the HotelResortDAO singleton; listFromSavedFilters in
            // refreshFilteredResults is a separate query on HotelResortQueries.
            HotelResortDAO.getInstance().saveFindHotelResults(allResults)

            // Backfills the hotel-currency rate with a Gson copy of roomRate, so the original
            // price survives when roomRate is later converted, and refreshCurrencyRates can
            // restore it.
            for (i in allResults.indices) {
                if (allResults[i].hotelCurrencyRoomRate == null) {
                    allResults[i].hotelCurrencyRoomRate = allResults[i].roomRate?.let {
                        Gson().let { gson ->
                            gson.fromJson(gson.toJson(it), RoomRates::class.java)
                        }
                    }
                }
            }
            filterFindHotelResults.addAll(allResults)
            if (filterFindHotelResults.isNotEmpty()) {
                // Only the first result decides whether distance sorting is offered.
                hasDistance = !TextUtils.isEmpty(filterFindHotelResults[0].distance)
                // defaultIndex outlives this fragment because applySortOrder writes it, so an
                // earlier sort choice carries over to a new search.
                val defaultIndex = FindHotelResultUtils.defaultIndex
                if (defaultIndex != -1) {
                    sortIndex = defaultIndex
                }
                // Sorts before any view exists; the adapter built in onViewCreated then starts
                // from the sorted list.
                applySortOrder(sortIndex)
            }

            requestBody = args.getSerializable("find_request_data") as FindHotelReqBody
            rateType = args.getString("rate_type")
            useCurrentLocation = args.getBoolean("use_current_location", false)

            // Runs after requestBody is read, because the search parameters are taken from it.
            trackSearchResults()
        }

        setHasOptionsMenu(true)

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_v4_find_hotels_result, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        favoriteRepository.cancelAllJobs()
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    /**
     * Brings the points display in line with the shared request, in case it changed on another
     * screen.
     */
    override fun onResume() {
        super.onResume()

        val appStateManager = HyattAppStateManager.getInstance()
        val request = appStateManager.findHotelRequest
        if (request != null) {
            if (request.showGpPoints != requestBody.showGpPoints) {
                requestBody.showGpPoints = request.showGpPoints
                result_list.adapter?.let {
                    (it as FindHotelResultsAdapterV4).setShowPoints(requestBody.showGpPoints)
                }
            }
        }

        // Runs on every resume, including the return from the currency picker after
        // onActivityResult has stored a new code, which sends a fresh round of rate requests.
        refreshCurrencyRates()
    }

    override fun onStart() {
        // Records this screen in the recent-query list before super.onStart runs.
        HyattAppStateManager.getInstance().addRecentQuery("FindHotelsResultFragmentV4")
        super.onStart()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // rate_type must be in the arguments, because it is unwrapped with !! here.
        hotelSearchCriteriaViewV4.bindCriteria(useCurrentLocation, requestBody, rateType!!, true, this)

        result_list.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        result_list.adapter = FindHotelResultsAdapterV4(requireContext(), filterFindHotelResults, this, requestBody.showGpPoints, viewModel, favoriteRepository)

        val headerView = View(requireContext())

        // The header spacer matches the criteria view so the first result is not hidden under it
        hotelSearchCriteriaViewV4.post {
            headerView.layoutParams = AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, hotelSearchCriteriaViewV4.height)
            result_list.adapter?.let {
                (it as FindHotelResultsAdapterV4).setHeaderView(headerView)
                result_list.scrollToPosition(0)
            }
        }

        // The label falls back to the first condition. Without distances it is forced to brand
        // (index 1), and sortIndex is set to match.
        var sortCondition = sortConditions[0]
        val defaultIndex = FindHotelResultUtils.defaultIndex
        if (defaultIndex != -1) {
            sortCondition = sortConditions[defaultIndex]
        }
        if (!hasDistance) {
            sortCondition = sortConditions[1]
            sortIndex = 1
        }

        val sortButton = hotelSearchCriteriaViewV4.findViewById<MaterialButton>(R.id.sort)
        sortButton.text = String.format(getString(R.string.search_header_sort_by), sortCondition)
        sortButton.setOnClickListener {
            // Without distances the picker is given the list without its first entry;
            // onActivityResult adds 1 back to the chosen position.
            val sortData = if (hasDistance) sortConditions else ArrayList(sortConditions.subList(1, sortConditions.size))
            val intent = SingleChoicePickerActivityV4.createIntentWithTitle(requireContext(), getString(R.string.search_header_sort_title), sortData, sortConditions[if (sortIndex >= 0) sortIndex else 0])
            startActivityForResult(intent, 101)
        }

        // Finishes the activity so that the user goes back to the screen that started the search.
        hotelSearchCriteriaViewV4.findViewById<MaterialButton>(R.id.edit).setOnClickListener {
            activity?.finish()
        }

        // Checked against the list built in onCreate, before refreshFilteredResults applies the
        // saved filters.
        showRequestedPropertyWarning()

        refreshFilteredResults()

        filter.setOnClickListener {
            val intent = Intent(context, BookFilterActivityV4::class.java)
            intent.putExtra("HOTEL_BODY", requestBody)
            intent.putExtra("USE_LOCATION", useCurrentLocation)
            intent.putExtra("FIND_HOTEL", allResults)
            startActivity(intent)
        }
        result_list.leftSwipeListener = this
    }

    /**
     * Sets the award and message on the chosen rate object before it is passed on to the hotel
     * info screen.
     */
    override fun onRateSelected(spiritCode: String, rates: RoomRates?, rateMessage: String?, gpPointAward: Long) {
        hyattAnalyticsManager.trackAction("hotel_details", trackingParams)

        rates?.gpPointAward = gpPointAward
        rates?.rateMessage = rateMessage
        FindHotelResultUtils.openHotelInfo(spiritCode, activity, requestBody, rates)
    }

    override fun onRequestStarted() {
        showLoadingDialog()
    }

    override fun onRequestFailed() {
        // Results are converted once every requested exchange rate has come back
        loadedRateCount++
        if (loadedRateCount == currencyRates.size) {
            convertedResults = FindHotelResultUtils.convertRoomRatesToCurrency(allResults, currencyRepository, exchangeRateRepository)
            refreshFilteredResults()
        }

        dismissLoadingDialog()
    }

    override fun onRequestCompleted() {
        // A rate that came back, or was still fresh, is a reply as well: the results are shown
        // again (under the current filters) once every currency has one.
        onRequestFailed()
    }

    /**
     * Fetches the property's room rates; RoomRatesUtils then moves on to the next screen.
     */
    override fun onPointsClick(spiritCode: String, priceIndex: Long) {
        hyattAnalyticsManager.trackAction("select", trackingParams)
        loadRoomRates(spiritCode)
    }

    /**
     * The bundle's target fragment name tells the host which fragment to show next, and the other
     * extras use the same keys that onCreate reads.
     */
    private fun openResultsMap() {
        hyattAnalyticsManager.trackAction("map", trackingParams)
        val bundle = Bundle()
        if (convertedResults == null) {
            bundle.putSerializable("find_result_data", allResults)
        } else {
            bundle.putSerializable("find_result_data", convertedResults)
        }
        bundle.putSerializable("find_request_data", requestBody)
        bundle.putString("target_fragment_name", FindHotelsResultMapFragmentV4::class.java.name)
        bundle.putBoolean("use_current_location", useCurrentLocation)
        bundle.putString("rate_type", rateType)
        listener?.onResult(bundle)
    }

    fun trackCurrencyChanged() {
        hyattAnalyticsManager.trackAction("ccy", trackingParams)
    }

    override fun onMapSelected() {
        openResultsMap()
    }

    override fun onListSelected() {}

    /**
     * Fetches the currency list first and opens the picker only on success, with the current
     * currency pre-selected. The position picked later indexes the same currencies list.
     */
    override fun onChangeCurrency() {
        viewLifecycleOwner.lifecycleScope.launch {
            showLoadingDialog()
            val currencyApiResult = currencyRepository.requestCurrencies()
            dismissLoadingDialog()

            if (currencyApiResult is ApiResult.Success) {
                val currencies = currencyRepository.currencies.map {
                    it.description
                }
                val intent = SingleChoicePickerActivityV4.createIntentWithTitle(requireContext(), getString(R.string.change_currency_title), ArrayList(currencies), currencyRepository.getSelectedCurrencyName())
                startActivityForResult(intent, 100)
            } else {
                currencyErrorHandler.showConversionError(currencyApiResult.getApiErrorOrNull()?.toDto(), context)
            }
        }
    }

    /**
     * Clears the shared filter state for every screen that reads it, then rebuilds this list
     * unfiltered.
     */
    override fun onResetFilters() {
        HotelResultFilterManager.getInstance().clearAll()
        refreshFilteredResults()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            // A missing extra is treated as position 0.
            val position = data?.getIntExtra("selected_index", 0) ?: 0
            if (requestCode == 101) {
                // Without distances the picker leaves out the first sort condition
                sortIndex = if (!hasDistance) position + 1 else position
                val sortCondition = sortConditions[sortIndex]
                hotelSearchCriteriaViewV4.findViewById<MaterialButton>(R.id.sort).text = String.format(getString(R.string.search_header_sort_by), sortCondition)
                applySortOrder(sortIndex)
                result_list.adapter?.notifyDataSetChanged()
                // The scroll waits 10 ms so that it runs after the adapter has redrawn the sorted
                // list.
                result_list.postDelayed({
                    result_list.scrollToPosition(0)
                }, 10)
            } else if (requestCode == 100) {
                // Only stores the code and tracks the change; the prices are converted on the next
                // onResume.
                currencyRepository.selectedCurrencyCode = currencyRepository.currencies[position].currencyCode
                trackCurrencyChanged()
            }
        }
    }

    private fun loadRoomRates(spiritCode: String) {
        RoomRatesUtils.requestRoomRatesAndNavigateTo(propertiesRepository, viewLifecycleOwner, requireContext(), spiritCode, requestBody)
    }

    private fun updateFavorite(spiritCode: String, action: FavoriteAction, view: LottieAnimationView) {
        favoriteRepository.updateFavoriteUIAnimation(spiritCode, action, view) {
            if (it is ApiResult.Failure) {
                showFavoriteUpdateError()
            }
        }
    }

    /**
     * Shows the error banner for 3000 ms.
     */
    private fun showFavoriteUpdateError() {
        unRetrieveMsgTv.text = getString(R.string.error_update_favorite_hotel)
        ViewUtils.showViewWithinTime(unRetrieveMsgLay, AnimationDirection.TOP, 3000L)
    }

    /**
     * Shows the warning only when the requested property is hidden, is not the first result, and
     * the first result itself is not hidden. The loop does not stop at the first match, but a
     * second match only sets the same views again.
     */
    private fun showRequestedPropertyWarning() {
        for (i in filterFindHotelResults.indices) {
            if (filterFindHotelResults[i]?.isRequestedProperty == true && FindHotelResultUtils.isHidden(filterFindHotelResults[i]) && i > 0 && !FindHotelResultUtils.isHidden(filterFindHotelResults[0])) {
                no_result_warning.visibility = View.VISIBLE
                no_result_warning.findViewById<TextView>(R.id.warning_msg).text = getString(R.string.requested_property_not_available)
                no_result_warning.findViewById<ImageView>(R.id.close).setOnClickListener {
                    no_result_warning.visibility = View.GONE
                }
            }
        }
    }

    /**
     * Writes the index to the shared defaultIndex before sorting, so the choice outlives this
     * fragment. An index outside 0..3, such as -1, leaves the order unchanged, and only the
     * distance sort sends a tracking action.
     */
    private fun applySortOrder(sort: Int) {
        FindHotelResultUtils.defaultIndex = sort
        when (sort) {
            0 -> {
                hyattAnalyticsManager.trackAction("sort_by_distance", trackingParams)
                viewModel.sortByDistance(filterFindHotelResults)
            }
            1 -> {
                viewModel.sortByBrand(filterFindHotelResults)
            }
            2 -> {
                viewModel.sortByRoomRate(filterFindHotelResults)
            }
            3 -> {
                viewModel.sortByPoints(filterFindHotelResults)
            }
        }
    }

    /**
     * Whether the hotel is added or removed depends on its current favorite state in the
     * repository.
     */
    override fun onFavoriteClick(spiritCode: String, view: LottieAnimationView) {
        if (favoriteRepository.isFavorite(spiritCode)) {
            hyattAnalyticsManager.trackAction("delete_favorite", trackingParams)
            updateFavorite(spiritCode, FavoriteAction.REMOVE, view)
        } else {
            hyattAnalyticsManager.trackAction("save_favorite", trackingParams)
            updateFavorite(spiritCode, FavoriteAction.ADD, view)
        }
    }

    private fun trackSearchResults() {
        SearchParams.addLoyaltyParams(trackingParams)
        SearchParams.addFindHotelDates(trackingParams, requestBody)
        SearchParams.addSearchTerm(trackingParams, requestBody)
        SearchParams.addTravelerParams(trackingParams, requestBody)

        trackingParams["page_name"] = "Resv:Flow1:Corp:HotelDisplay:MobileApp"
        trackingParams["page_type"] = "search_results_list_view"

        var showGPpoints = ""
        var productBrandIds = ""
        // Each value is prefixed with a comma, so awards of 100 and 200 give ",100,200", leading
        // comma included.
        for (i in filterFindHotelResults.indices) {
            showGPpoints = "$showGPpoints," + filterFindHotelResults[i].gpPointAward
            productBrandIds = "$productBrandIds," + filterFindHotelResults[i].brandName
        }
        trackingParams["show_gp_points"] = showGPpoints
        trackingParams["product_brand_id"] = productBrandIds

        hyattAnalyticsManager.trackState(trackingParams)
        // page_type is removed after the state call, so later trackAction calls that share
        // trackingParams do not send it.
        trackingParams.remove("page_type")
    }
}

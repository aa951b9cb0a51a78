package com.lanrivo.v4.fragments

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import com.Ralmemex.hyt.R
import com.Ralmemex.hyt.appstate.SessionCache
import com.Ralmemex.hyt.repository.OverrideCurrencyCodeResetter
import com.Ralmemex.hyt.restservice.model.findhotel.FindHotelReqBody
import com.Ralmemex.hyt.restservice.model.findhotel.RecentSearchSaveItem
import com.Ralmemex.hyt.utils.FormatUtils
import com.google.gson.GsonBuilder
import com.lanrivo.v4.activities.FindHotelsResultActivityV4
import com.lanrivo.v4.businesslogic.RoomRatesUtils
import com.lanrivo.v4.models.ApiResult
import com.lanrivo.v4.models.getApiErrorOrNull
import com.lanrivo.v4.models.reservation.PropertyInfo
import com.lanrivo.v4.models.reservation.ReservationV4Item
import com.lanrivo.v4.repositories.PropertyV4Repository
import com.lanrivo.v4.utils.NetworkErrorHandler
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.launch

/**
 * The search form: destination, dates, rooms, guests and rates. Find hotels searches the hotels
 * available for the form and opens the results; for a given hotel (check availability) and when
 * changing a stay (modify) it asks for the hotel's room rates instead. The destination field opens
 * the suggestions page, whose pick comes back in "result_data".
 */
class FindHotelsFragmentV4 : FindHotelsFragment() {

    @Inject
    lateinit var overrideCurrencyCodeResetter: OverrideCurrencyCodeResetter

    @Inject
    lateinit var propertyRepository: PropertyV4Repository

    private var property: PropertyInfo? = null
    private var checkAvailable = false
    private var fromModifyFlow = false
    private var modifyReservation: ReservationV4Item? = null
    private var hasRequest = false
    private var resultType: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = getString(R.string.find_hotels)
        val args = arguments ?: Bundle()
        checkAvailable = args.getBoolean("check_available", false)
        fromModifyFlow = args.getBoolean("from_modify_flow", false)
        property = args.getSerializable("property") as PropertyInfo?
        modifyReservation = args.getSerializable("modify_with_reservation") as ReservationV4Item?
        resultType = args.getString("result_type")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = super.onCreateView(inflater, container, savedInstanceState)
        if (isFirstCreate) {
            // The search handed in (or the session's, such as a search link's) is taken once the
            // base has laid out its form, whose default dates and counts would overwrite it; the
            // form's dates stay where the search has none or one it can't read.
            if (savedInstanceState == null) {
                val args = arguments ?: Bundle()
                (args.getSerializable("find_request_data") as FindHotelReqBody? ?: SessionCache.getInstance().findHotelRequest)?.let {
                    it.checkinDate = it.checkinDate?.takeIf { date -> FormatUtils.parseIsoDateNullable(date) != null } ?: requestBody.checkinDate
                    it.checkoutDate = it.checkoutDate?.takeIf { date -> FormatUtils.parseIsoDateNullable(date) != null } ?: requestBody.checkoutDate
                    requestBody = it
                    hasRequest = true
                }
                args.getString("result_data")?.let { requestBody.location = it }
                property?.let { requestBody.location = it.nameFull }
            }
            bindForm()
        }
        return view
    }

    private fun bindForm() {
        // An empty setText would validate the untouched field and show its error at once.
        requestBody.location?.takeIf { it.isNotEmpty() }?.let { searchEdit.setText(it) }
        if (hasRequest) {
            bindRequest(property, fromModifyFlow)
        }
        restoreSpecialRate(hasRequest)

        findHotelsButton.visibility = if (checkAvailable || fromModifyFlow) View.GONE else View.VISIBLE
        checkAvailabilityButton.visibility = if (checkAvailable && !fromModifyFlow) View.VISIBLE else View.GONE
        modifyHotelsButton.visibility = if (fromModifyFlow) View.VISIBLE else View.GONE

        if (checkAvailable || fromModifyFlow) {
            // The hotel is given: its name stays in the field.
            searchEdit.setEditable(false)
        } else {
            searchEdit.setOnClickListener { openLocationSuggestions() }
        }
        findHotelsButton.setOnClickListener { findHotels() }
        checkAvailabilityButton.setOnClickListener { requestRoomRates(false) }
        modifyHotelsButton.setOnClickListener { requestRoomRates(true) }
    }

    /** Shows the destination suggestions in place of the search tab, carrying the form along. */
    private fun openLocationSuggestions() {
        saveSearchFields()
        val bundle = Bundle().apply {
            putString("target_fragment_name", SearchAndRecentFragmentV4::class.java.name)
            putBoolean("for_start_location_suggestion", true)
            putSerializable("find_request_data", requestBody)
            putBoolean("show_bottom_navigation", false)
        }
        listener?.onResult(bundle)
    }

    private fun findHotels() {
        saveSearchFields()
        if (!validateSearch()) return
        requestBody.location = searchEdit.text
        SessionCache.getInstance().setFindHotelRequest(requestBody)
        saveRecentSearch(requestBody)
        overrideCurrencyCodeResetter.clearOverrideCurrencyCode()

        val body = requestBody
        val json = GsonBuilder().excludeFieldsWithoutExposeAnnotation().disableHtmlEscaping().create()
            .toJsonTree(body).asJsonObject
        showLoadingDialog()
        viewLifecycleOwner.lifecycleScope.launch {
            val result = propertyRepository.searchAvailableProperties(json)
            dismissLoadingDialog()
            when (result) {
                is ApiResult.Success -> {
                    val intent = Intent(requireContext(), FindHotelsResultActivityV4::class.java).apply {
                        putExtra("find_result_data", ArrayList(result.data))
                        putExtra("find_request_data", body)
                        putExtra("rate_type", body.rateType)
                        putExtra("use_current_location", false)
                    }
                    startActivity(intent)
                }
                else -> NetworkErrorHandler.showNetworkError(requireContext(), result.getApiErrorOrNull()?.toDto())
            }
        }
    }

    /** Check availability for the given hotel, or the new dates of the stay being changed. */
    private fun requestRoomRates(modify: Boolean) {
        saveSearchFields()
        val spiritCode = property?.spiritCode ?: modifyReservation?.propertyInfo?.spiritCode ?: return
        SessionCache.getInstance().setFindHotelRequest(requestBody)
        RoomRatesUtils.requestRoomRatesAndNavigateTo(
            propertyRepository, this, requireContext(), spiritCode, requestBody, modify, modifyReservation
        )
    }

    /**
     * The newest search comes first; an earlier search for the same destination is replaced, and
     * at most [MAX_RECENT_SEARCHES] are kept.
     */
    private fun saveRecentSearch(body: FindHotelReqBody) {
        val cache = SessionCache.getInstance()
        val searches = (cache.recentSearches ?: ArrayList()).filter {
            it.findHotelReqBody != null && !it.findHotelReqBody.location.equals(body.location, ignoreCase = true)
        }
        val item = RecentSearchSaveItem().apply {
            saveTime = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH).format(Date())
            categoryType = resultType ?: "Locations"
            findHotelReqBody = body
        }
        val saved = (listOf(item) + searches).take(MAX_RECENT_SEARCHES)
        cache.setRecentSearchJson(GsonBuilder().create().toJson(saved))
    }

    companion object {
        const val MAX_RECENT_SEARCHES = 10

        @JvmStatic
        fun newInstance(args: Bundle?): FindHotelsFragmentV4 = FindHotelsFragmentV4().apply { arguments = args }
    }
}

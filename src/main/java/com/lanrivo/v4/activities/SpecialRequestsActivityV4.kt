/*
 * Lets a guest choose special requests for a stay, either during booking, where the choices go
 * back to the caller, or while editing an existing reservation, where they are submitted as a
 * modification. onCreate reads the extras into spiritCode, the comment and any preselected
 * requests, then builds the list. loadData fetches the property's categories, and
 * populateCategories flattens them into allRequests with header, title and comment rows.
 * applyDefaultValues then marks preselected or profile-preferred rows. onDoneClicked either
 * returns the selection through setResult or, in edit mode, sends the change through the view
 * model, whose reviewState observer returns the updated reservation and closes the screen.
 */
package com.lanrivo.v4.activities

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.whenStarted
import androidx.recyclerview.widget.LinearLayoutManager
import com.Ralmemex.hyt.R
import com.Ralmemex.hyt.businesslogic.ReservationActions
import com.Ralmemex.hyt.appstate.SessionCache as HyattAppStateManager
import com.Ralmemex.hyt.repository.AccountRepository
import com.Ralmemex.hyt.repository.ReservationsRepository
import com.Ralmemex.hyt.restservice.model.SpecialRequest
import com.Ralmemex.hyt.restservice.model.SpecialRequestCategoriesBody
import com.Ralmemex.hyt.restservice.model.SpecialRequestCategory
import com.Ralmemex.hyt.utils.MyStaysUtils
import com.Ralmemex.hyt.utils.SearchParams
import com.Ralmemex.hyt.utils.ServiceFactory
import com.google.gson.Gson
import com.lanrivo.v4.adapters.SpecialRequestAdapter
import com.lanrivo.v4.logging.DeviceLoggingService
import com.lanrivo.v4.models.ApiResult
import com.lanrivo.v4.models.display.displayStatus
import com.lanrivo.v4.models.getApiErrorOrNull
import com.lanrivo.v4.models.reservation.ReservationV4Item
import com.lanrivo.v4.repositories.PropertyV4Repository
import com.lanrivo.v4.utils.NetworkErrorHandler
import com.lanrivo.v4.utils.equalsIgnoreCase
import com.lanrivo.v4.utils.isNotNullOrEmpty
import com.lanrivo.v4.viewmodels.ModifyReviewViewModelV4
import com.lanrivo.v4.viewmodels.ResultState
import java.io.Serializable
import java.util.Locale
import javax.inject.Inject
import kotlinx.android.synthetic.main.activity_v4_special_requests.*
import kotlinx.coroutines.launch

class SpecialRequestsActivityV4 : BaseActivityV42() {

    /**
     * Property code used to fetch the categories; while it is null or empty, loadData returns at
     * once and the list stays empty.
     */
    private var spiritCode: String? = null
    private var specialRequestsComment: String? = null
    /**
     * Requests handed in by the caller; when non-empty they are marked in place of the signed-in
     * user's stored room preferences.
     */
    private val selectedRequests = ArrayList<SpecialRequest>()

    /**
     * Flat list of every row shown: the header, category titles, requests and the comment row, all
     * told apart by their category value.
     */
    private val allRequests = ArrayList<SpecialRequest>()
    /**
     * Keyed by category code, so that single-selection rows can be routed through their category's
     * selectRequest.
     */
    private val categoryMap = HashMap<String, SpecialRequestCategory>()

    @Inject lateinit var myStaysUtilsFactory: ServiceFactory
    @Inject lateinit var accountRepository: AccountRepository
    @Inject lateinit var propertyRepository: PropertyV4Repository
    @Inject lateinit var reservationsRepository: ReservationsRepository
    @Inject lateinit var reservationUtils: ReservationActions
    @Inject lateinit var gson: Gson

    private lateinit var myStaysUtils: MyStaysUtils
    private lateinit var specialRequestsAdapter: SpecialRequestAdapter
    /**
     * Filled by trackPageView only in edit mode and reused for the Submit and tap_cancel actions.
     */
    private val trackingData = HashMap<String, Any?>()
    private var reservation: ReservationV4Item? = null
    private var editMode = false

    /**
     * Built on first access, which happens when onCreate registers the reviewState observer.
     */
    private val modifyReviewViewModel: ModifyReviewViewModelV4 by lazy { ViewModelProvider(this, viewModelFactory).get(ModifyReviewViewModelV4::class.java) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setToolbarTitle(getString(R.string.special_requests))
        setSubtitle(getString(R.string.btn_done).uppercase(Locale.getDefault()))

        setContentLayout(LayoutInflater.from(this).inflate(R.layout.activity_v4_special_requests, null), null)

        // Without an extras bundle spiritCode stays null, so nothing is loaded.
        intent.extras?.let { extras ->
            editMode = extras.getBoolean("special_requests_edit_action")
            if (editMode) {
                reservation = extras.getSerializable("reservation") as ReservationV4Item?
                if (reservation != null) {
                    spiritCode = reservation?.propertyInfo?.spiritCode
                    specialRequestsComment = reservation?.reservationInfo?.comment
                }
            } else {
                spiritCode = extras.getString("spiritCode")
                specialRequestsComment = extras.getString("special_requests_comment")
            }

            // The preselected list is read in both modes.
            extras.getSerializable("special_requests_code_name")?.let {
                @Suppress("UNCHECKED_CAST")
                val preData = it as ArrayList<SpecialRequest>
                selectedRequests.addAll(preData)
            }
        }

        // Must run before trackPageView, which calls stayInfo on it.
        myStaysUtils = myStaysUtilsFactory.create()

        // The adapter has to exist before loadData, because populateCategories and
        // applyDefaultValues call notifyDataSetChanged on it.
        setupRecyclerView()
        loadData()
        trackPageView()

        modifyReviewViewModel.reviewState.observe(this@SpecialRequestsActivityV4, {
            when (it) {
                is ResultState.Idle -> {
                    showLoading()
                }
                is ResultState.Success -> {
                    dismissLoading()
                    // Only a ReservationV4Item result closes the screen; any other success just
                    // dismisses the loading indicator.
                    if (it.result is ReservationV4Item) {
                        val data = ArrayList<SpecialRequest>()
                        // Keeps the rows whose code matches one of the updated reservation's
                        // codes, ignoring case; a returned "nosm" keeps the "NOSM" row, while
                        // title rows have no code and are skipped.
                        allRequests.forEach { request ->
                            val code = request.code
                            if (code.isNotNullOrEmpty()) {
                                if ((it.result as ReservationV4Item).reservationInfo.specialRequests.firstOrNull { specialRequest ->
                                        code.equalsIgnoreCase(specialRequest)
                                    }.isNotNullOrEmpty()) {
                                    data += request
                                }
                            }
                        }
                        setResult(RESULT_OK, Intent().apply {
                            putExtra("special_requests_code_name", data)
                            putExtra("reservation", it.result as Serializable)
                        })
                        finish()
                    }
                }
                is ResultState.Error -> {
                    dismissLoading()
                    // The dialog callback always finishes the activity; it dismisses the dialog
                    // first only if the activity is not already finishing.
                    reservationUtils.showBookingError(this@SpecialRequestsActivityV4, it.hyattError) { dialog, _ ->
                        if (!isFinishing) {
                            dialog.dismiss()
                        }
                        finish()
                    }
                }
            }
        })
    }

    private fun setupRecyclerView() {
        // populateCategories refills these same list and map objects instead of replacing them,
        // then calls notifyDataSetChanged.
        specialRequestsAdapter = SpecialRequestAdapter(this@SpecialRequestsActivityV4, allRequests, categoryMap, specialRequestsComment)
        val layoutManager = LinearLayoutManager(this@SpecialRequestsActivityV4)
        specialRequestRecyclerView.layoutManager = layoutManager
        specialRequestRecyclerView.adapter = specialRequestsAdapter
    }

    override fun onStart() {
        // Adds this screen to the session's recent-query trail, which sendTealiumInfo later logs
        // and clears.
        HyattAppStateManager.getInstance().addRecentQuery("SpecialRequestsActivityV4")
        super.onStart()
    }

    /**
     * Serialises the trail under "GuestTraceAndroid", logs it as TEALIUM_INFO JSON, then clears
     * the pending queries.
     */
    private fun sendTealiumInfo() {
        val tealiumInfo = LinkedHashMap<String, Any>()
        tealiumInfo["GuestTraceAndroid"] = HyattAppStateManager.getInstance().recentQueries
        DeviceLoggingService.logJson(gson.toJson(tealiumInfo), "TEALIUM_INFO")
        HyattAppStateManager.getInstance().clearPendingQueries()
    }

    private fun populateCategories(specialRequests: SpecialRequestCategoriesBody) {
        // Clearing first keeps rows from doubling if the categories are loaded again.
        allRequests.clear()
        categoryMap.clear()

        specialRequests.specialRequestCategories?.forEach { category ->
            val categoryCode = category.getCategoryCode()
            // A category with no code, no selection kind or no requests is dropped entirely, title
            // row included.
            if (!categoryCode.isNullOrEmpty() && !category.getSelectionKind().isNullOrEmpty() && category.specialRequests.isNotEmpty()) {
                categoryMap[categoryCode] = category

                // Each kept category adds a title row, then its requests tagged with the category
                // code and selection kind, which applyDefaultValues uses to route each selection.
                allRequests += SpecialRequest(name = category.categoryName, category = "CATEGORY_TITLE")
                category.specialRequests.forEach {
                    it.category = categoryCode
                    it.selectionType = category.getSelectionKind()
                    allRequests += it
                }
            }
        }

        // The smoking preference is always offered, even if the property does not list it
        if (!categoryMap.containsKey("SMOKING")) {
            // A one-option SINGLE category holding NOSM, registered in categoryMap so selection
            // treats it like one from the server.
            val smokingCategory = SpecialRequestCategory(
                "SMOKING",
                getString(R.string.smoking_preferences),
                "SINGLE",
                arrayOf(SpecialRequest(code = "NOSM", name = getString(R.string.non_smoking), category = "SMOKING", selectionType = "SINGLE"))
            )
            categoryMap["SMOKING"] = smokingCategory
            allRequests += SpecialRequest(name = smokingCategory.categoryName, category = "CATEGORY_TITLE")
            allRequests += smokingCategory.specialRequests
        }

        // Final order is the header at index 0, then the category blocks, then the comment row;
        // one category with two requests and no SMOKING gives header, title, two requests, smoking
        // title, NOSM, comment.
        allRequests += SpecialRequest(category = "CATEGORY_COMMENT")
        allRequests.add(0, SpecialRequest(category = "CATEGORY_HEADER"))

        // Runs after the list is complete so request codes can be matched against it.
        applyDefaultValues()
        specialRequestsAdapter.notifyDataSetChanged()
    }

    private fun trackPageView() {
        // Page views are tracked only when editing an existing reservation.
        if (editMode) {
            SearchParams.addLoyaltyParams(trackingData)
            SearchParams.addReservationDates(trackingData, reservation?.reservationInfo)
            SearchParams.addSpiritCode(trackingData, spiritCode)
            trackingData["page_name"] = "Resv:Details:SpecialRequests:Edit:MobileApp"
            trackingData["opera_status"] = myStaysUtils.stayInfo()?.reservationInfo.displayStatus()
            analyticsManager.trackPage(trackingData)
        }
    }

    private fun applyDefaultValues() {
        if (selectedRequests.isEmpty()) {
            // Stored room preferences are fetched only when the caller passed no selections and
            // the user is logged in.
            if (HyattAppStateManager.getInstance().isLoggedIn()) {
                // Waits until the activity is started, and the loading indicator covers the
                // request.
                lifecycleScope.launchWhenStarted {
                    showLoading()
                    val roomPreferenceApiResult = accountRepository.requestRoomPreference()
                    dismissLoading()
                    if (roomPreferenceApiResult is ApiResult.Success) {
                        roomPreferenceApiResult.data.roomPreferenceList.forEach { roomPreference ->
                            for (request in allRequests) {
                                // Matches the first row with the same code, ignoring case; SINGLE
                                // rows go through their category's selectRequest, other rows get
                                // isDefault set, and the break marks at most one row per
                                // preference.
                                if (request.code.equals(roomPreference.roomCode, true)) {
                                    if ("SINGLE".equals(request.selectionType, true)) {
                                        categoryMap[request.category]?.selectRequest(request)
                                    } else {
                                        request.isDefault = true
                                    }
                                    break
                                }
                            }
                        }
                        specialRequestsAdapter.notifyDataSetChanged()
                    }
                }
            }
        } else {
            selectedRequests.forEach { selectedReq ->
                for (request in allRequests) {
                    // Here the codes must match exactly, case included, and the first match wins.
                    if (request.code == selectedReq.code) {
                        if ("SINGLE".equals(request.selectionType, true)) {
                            categoryMap[request.category]?.selectRequest(request)
                        } else {
                            request.isDefault = true
                        }
                        break
                    }
                }
            }
        }
    }

    private fun loadData() {
        if (spiritCode.isNullOrEmpty()) {
            return
        }

        lifecycleScope.launch {
            showLoading()
            // The request runs right away, but its result is handled inside whenStarted, so the
            // list is not touched while the activity is stopped.
            val specialRequestApiResult = propertyRepository.getSpecialRequestCategories(spiritCode ?: "")

            whenStarted {
                dismissLoading()
                if (specialRequestApiResult is ApiResult.Success) {
                    populateCategories(specialRequestApiResult.data)
                } else {
                    // On failure a network error is shown and the list stays empty.
                    NetworkErrorHandler.showNetworkError(this@SpecialRequestsActivityV4, specialRequestApiResult.getApiErrorOrNull()?.toDto())
                }
            }
        }
    }

    override fun onDoneClicked() {
        // A null comment from the adapter is sent as an empty string.
        val comment = specialRequestsAdapter.comment ?: ""
        // Only rows flagged isDefault that carry a code count, so the header, title and comment
        // rows never appear here.
        val selectedRequestsList = allRequests.filterTo(ArrayList()) { it.isDefault && !it.code.isNullOrEmpty() }

        if (editMode) {
            analyticsManager.trackAction("Submit", trackingData)
            reservation?.let {
                // The reservation is changed in place and then converted for the request; the
                // reviewState observer handles the reply and finishes the screen.
                val specialRequests = selectedRequestsList.filter { it.code.isNotNullOrEmpty() }.map { specialRequest -> specialRequest.code!! }
                it.reservationInfo.comment = comment
                it.reservationInfo.specialRequests = specialRequests
                modifyReviewViewModel.modifyReservationRequest(reservationsRepository.toReservationModel(it))
                // The trail is logged as soon as the request is dispatched, before any reply
                // arrives.
                sendTealiumInfo()
            }
        } else {
            // In booking mode the chosen request objects and the comment go straight back to the
            // caller.
            setResult(RESULT_OK, Intent().apply {
                putExtra("special_requests_code_name", selectedRequestsList)
                putExtra("special_requests_comment", comment)
            })
            finish()
        }
    }

    override fun onBackPressed() {
        if (editMode) {
            // The cancel action is tracked only in edit mode, matching trackPageView.
            analyticsManager.trackAction("tap_cancel", trackingData)
        }
        super.onBackPressed()
    }
}

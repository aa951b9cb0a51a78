/*
 * Shows the reservations passed in the argument bundle as a list of stays sorted by check-in date,
 * and handles requests to add one of them to the member's account. onCreate connects two view
 * models: add requests arriving on ReservationListViewModelV4 are forwarded to
 * SearchReservationsViewModelV4, whose results show or hide the loading dialog, show an error
 * dialog, or refresh the adapter. onViewCreated attaches the adapter and then loads details for
 * every reservation's property code. When those details arrive, stays are rebuilt only for
 * reservations whose code matches a loaded property, then sorted. The stay list is handed to the
 * adapter and is afterwards only cleared and refilled, never reassigned.
 */
package com.lanrivo.v4.fragments

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.Ralmemex.hyt.R
import com.Ralmemex.hyt.businesslogic.ReservationActions
import com.Ralmemex.hyt.repository.AccountRepository
import com.Ralmemex.hyt.repository.MemberRepository
import com.Ralmemex.hyt.repository.ReservationsRepository
import com.Ralmemex.hyt.utils.ServiceFactory
import app.ui.base.ScreenHost as BaseActivityI
import com.lanrivo.v4.activities.MainActivityV4
import com.lanrivo.v4.adapters.StayListAdapter
import com.lanrivo.v4.analytics.MyReservationsAnalytics
import com.lanrivo.v4.models.property.PropertyDetailV4
import com.lanrivo.v4.models.reservation.ReservationV4Item
import com.lanrivo.v4.models.reservation.ReservationsV4
import com.lanrivo.v4.models.stay.StayViewInfo
import com.lanrivo.v4.repositories.PropertyV4Repository
import com.lanrivo.v4.utils.orEmpty
import com.lanrivo.v4.viewmodels.ReservationListViewModelV4
import com.lanrivo.v4.viewmodels.SearchReservationsViewModelV4
import com.lanrivo.v4.viewmodels.ServiceResult
import com.lanrivo.v4.widgets.HytDialog
import java.util.Collections
import javax.inject.Inject

class ReservationSearchResultFragment : BaseFragment() {
    private lateinit var rootView: View
    private var adapter: StayListAdapter? = null
    /**
     * Given to the adapter in onCreateView; loadPropertyDetails clears and refills this same
     * instance.
     */
    private var stayViewInfos = ArrayList<StayViewInfo>()
    /**
     * Read once in onCreate from the argument bundle, and left empty when there are no arguments.
     */
    private var reservationItems = ArrayList<ReservationV4Item>()
    private lateinit var viewModel: ReservationListViewModelV4

    @Inject
    lateinit var businessLogic: ReservationActions

    @Inject
    lateinit var myStaysUtilsFactory: ServiceFactory

    @Inject
    lateinit var accountRepository: AccountRepository

    @Inject
    lateinit var memberRepository: MemberRepository

    @Inject
    lateinit var propertyV4Repository: PropertyV4Repository

    @Inject
    lateinit var stayScreenAnalyticsControllerV4: MyReservationsAnalytics

    @Inject
    lateinit var reservationsRepository: ReservationsRepository

    /**
     * Null until the first property load completes; then it holds the values of the returned map.
     */
    private var propertyDetails: ArrayList<PropertyDetailV4>? = null
    private var stayComparator: Comparator<StayViewInfo> = CheckInDateComparator
    private lateinit var searchReservationsViewModel: SearchReservationsViewModelV4

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        viewModel = ViewModelProvider(this, viewModelFactory).get(ReservationListViewModelV4::class.java)
        searchReservationsViewModel = ViewModelProvider(this, viewModelFactory).get(SearchReservationsViewModelV4::class.java)

        // Only AddReservationRequest is handled. The reservation is added under the member's
        // gpNumber, or "" when no account info is available. The add is tracked in analytics even
        // when the stay carries no reservation item and nothing is sent.
        viewModel.addReservationEvents.observe(this, Observer { addReservationEvent: ReservationListViewModelV4.AddReservationEvent ->
            when (addReservationEvent) {
                is ReservationListViewModelV4.AddReservationEvent.AddReservationRequest -> {
                    val reservationItem = addReservationEvent.stay.reservationV4Item
                    reservationItem?.let {
                        val myAccountInfo = myAccountInfo
                        searchReservationsViewModel.addReservationToAccount(it, myAccountInfo?.gpNumber ?: "")
                    }
                    stayScreenAnalyticsControllerV4.trackAddReservation(addReservationEvent.stay)
                }
            }
        })

        // Idle shows the loading dialog, and Done hides it and redraws the list. Error hides it
        // and opens a dialog with a cancel button and a contact button.
        searchReservationsViewModel.results.observe(this, Observer { serviceResult: ServiceResult ->
            when (serviceResult) {
                is ServiceResult.Error -> {
                    dismissLoadingDialog()
                    val error = serviceResult.hyattError

                    var message = this.getString(R.string.add_reservation_error_message)
                    // Only the ADD_GP_FAILED code replaces the generic text with the server's own
                    // message, and a null message becomes an empty string.
                    if ("ADD_GP_FAILED" == error?.errorCode) {
                        message = error.errorMessage ?: ""
                    }
                    HytDialog(
                            requireContext(),
                            getString(R.string.add_reservation_error_title),
                            message,
                            getString(R.string.dialog_cancel),
                            DismissClickListener,
                            getString(R.string.dialog_contact),
                            DialogInterface.OnClickListener { dialog, _ ->
                                dialog.dismiss()
                                // The contact button returns to MainActivityV4 with clear-top,
                                // passing the contact menu string resource id under
                                // "convert_fragment".
                                val intent = Intent(activity, MainActivityV4::class.java)
                                intent.putExtra("convert_fragment", R.string.contact_hyatt_menu)
                                intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                                startActivity(intent)
                            }
                    ).apply {
                        configureError(true, error?.additionalInformation)
                        show()
                    }
                }
                is ServiceResult.Idle -> {
                    showLoadingDialog()
                }
                is ServiceResult.Done -> {
                    dismissLoadingDialog()
                    adapter?.notifyDataSetChanged()
                }
                // Search results come to the search screen, not here.
                is ServiceResult.SuccessWithData<*> -> {}
            }
        })

        if (arguments != null) {
            // A bundle without a ReservationsV4 under RESERVATION_LIST_KEY leaves the list empty.
            reservationItems = (arguments!!.getSerializable(RESERVATION_LIST_KEY) as? ReservationsV4)?.let { it.reservations as ArrayList<ReservationV4Item> } ?: ArrayList()
        }

        // The host activity must implement ScreenHost; otherwise this cast throws
        // ClassCastException.
        val activity = activity as BaseActivityI
        activity.setToolbarTitle(getString(R.string.results))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        rootView = inflater.inflate(R.layout.v4_fragment_search_reservation_result, container, false)
        // A new adapter is built each time the view is created, always over the same stayViewInfos
        // list.
        adapter = StayListAdapter(requireContext(), stayViewInfos, myStaysUtilsFactory, memberRepository, reservationsRepository, viewModel,true, accountRepository)
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The adapter is attached before loading starts, so the notifyDataSetChanged call in the
        // load callback reaches the visible list.
        requireView().findViewById<RecyclerView>(R.id.search_reservation_list).adapter = adapter
        requireView().findViewById<RecyclerView>(R.id.search_reservation_list).layoutManager = LinearLayoutManager(context)
        requireView().findViewById<RecyclerView>(R.id.search_reservation_list).itemAnimator = DefaultItemAnimator()
        loadPropertyDetails()
        stayScreenAnalyticsControllerV4.trackFindResultsView()
    }

    /**
     * Collects one property code per reservation, keeping duplicates, and asks the repository for
     * their details. The listener shows the loading dialog when loading starts and rebuilds the
     * list once results arrive.
     */
    private fun loadPropertyDetails() {
        val propertyCodes = ArrayList<String>()
        reservationItems.forEach {
            propertyCodes.add(it.propertyInfo.spiritCode)
        }
        propertyV4Repository.loadPropertiesV4(propertyCodes, object : PropertyV4Repository.PropertiesListener {
            override fun onPropertiesLoaded(result: HashMap<String, PropertyDetailV4>) {
                propertyDetails = ArrayList<PropertyDetailV4>(result.values)
                // Clearing first means a repeated load replaces the earlier stays instead of
                // appending to them.
                stayViewInfos.clear()
                // Each reservation is added once for every loaded property whose code matches it,
                // ignoring case, and reservations with no match are dropped. For example, with
                // three reservations and details returned for only two of their codes, two stays
                // are shown.
                for (reservationItem: ReservationV4Item in reservationItems) {
                    propertyDetails?.forEach {
                        if (reservationItem.propertyInfo.spiritCode.equals(it.generalInfo.spiritCode, ignoreCase = true)) {
                            val stayViewInfo = StayViewInfo(reservationItem)
                            stayViewInfos.add(stayViewInfo)
                        }
                    }
                }
                // Earliest check-in comes first, and ties are broken by property name as
                // CheckInDateComparator defines.
                Collections.sort(stayViewInfos, stayComparator)
                adapter?.notifyDataSetChanged()
                // Closes the dialog opened in onLoadStarted.
                dismissLoadingDialog()
            }

            override fun onLoadStarted() {
                showLoadingDialog()
            }
        })
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        /**
         * The bundle key under which onCreate expects a ReservationsV4; callers obtain it through
         * getReservationListKey.
         */
        private val RESERVATION_LIST_KEY = "reservation_list"
        fun getReservationListKey(): String {
            return RESERVATION_LIST_KEY
        }

        /**
         * The caller's bundle should hold a ReservationsV4 under getReservationListKey(); a bundle
         * without one gives an empty list.
         */
        fun newInstance(bundle: Bundle?): ReservationSearchResultFragment {
            val reservationSearchResultFragment = ReservationSearchResultFragment()
            reservationSearchResultFragment.arguments = bundle.orEmpty()
            return reservationSearchResultFragment
        }
    }
}

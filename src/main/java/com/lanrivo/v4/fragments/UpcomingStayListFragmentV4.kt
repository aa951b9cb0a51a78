/*
 * Lists the member's stays that are not checked out and turns each card action into the screen it
 * asks for. onViewCreated builds the adapter over the shared stays list and fills it at once from
 * the stays the service already holds. It then asks the reservations repository for fresh data and
 * refills the list on success or error. The adapter reports taps to ReservationListViewModelV4,
 * whose navigation events the onCreate observer handles. Add-on and upgrade taps record the stay
 * in upSellStay, and UpSellViewModelV4's observer opens the matching screen once the answer
 * arrives.
 */
package com.lanrivo.v4.fragments

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.Ralmemex.hyt.R
import com.Ralmemex.hyt.businesslogic.ReservationActions
import com.Ralmemex.hyt.repository.AccountRepository
import com.Ralmemex.hyt.repository.MemberRepository
import com.Ralmemex.hyt.repository.ReservationsRepository
import com.Ralmemex.hyt.utils.MyStaysUtils
import com.Ralmemex.hyt.utils.ServiceFactory
import com.google.android.material.button.MaterialButton
import com.lanrivo.v4.activities.MapDirectionActivityV4
import com.lanrivo.v4.activities.SearchReservationActivityV4
import com.lanrivo.v4.activities.StayDetailActivityV4
import com.lanrivo.v4.activities.UpgradeReservationActivityV4
import com.lanrivo.v4.adapters.StayListAdapter
import com.lanrivo.v4.analytics.MyReservationsAnalytics
import com.lanrivo.v4.models.stay.StayViewInfo
import com.lanrivo.v4.repositories.AppShortcutManager
import com.Ralmemex.hyt.restservice.model.upgradereservation.AddOnResponse
import com.Ralmemex.hyt.restservice.model.upgradereservation.UpgradeOfferDetail
import com.lanrivo.v4.utils.NetworkErrorHandler
import com.lanrivo.v4.viewmodels.DataState
import com.lanrivo.v4.viewmodels.ReservationListViewModelV4
import com.lanrivo.v4.viewmodels.UpSellViewModelV4
import com.lanrivo.v4.viewmodels.ReservationListViewModelV4.NavigationEvent
import com.lanrivo.v4.widgets.HytDialog

/**
 * The upcoming tab of the reservations screen: the member's stays that are not checked out, in
 * check-in order, fetched again from the server each time the tab's view is built. A card opens
 * the stay details, its add-ons or its upgrades; "find a reservation" opens the search.
 */
class UpcomingStayListFragmentV4 : BaseFragment() {

    companion object {
        fun newInstance(bundle: Bundle?): UpcomingStayListFragmentV4 {
            return UpcomingStayListFragmentV4().apply { arguments = bundle }
        }
    }

    // Set by ReservationFragmentInjector.
    lateinit var accountRepository: AccountRepository
    lateinit var memberRepository: MemberRepository
    lateinit var serviceFactory: ServiceFactory
    lateinit var reservationActions: ReservationActions
    lateinit var reservationsRepository: ReservationsRepository
    lateinit var appShortcutManager: AppShortcutManager
    lateinit var myReservationsAnalytics: MyReservationsAnalytics

    private lateinit var viewModel: ReservationListViewModelV4
    /**
     * The adapter holds this list. It is refilled in place and never replaced, so each refill must
     * be followed by notifyDataSetChanged.
     */
    private val stays = ArrayList<StayViewInfo>()
    private var adapter: StayListAdapter? = null
    private lateinit var upSellViewModel: UpSellViewModelV4
    /**
     * The stay whose add-ons or upgrades were last requested. The up-sell result is applied to
     * this stay. While it is null, a success is ignored.
     */
    private var upSellStay: StayViewInfo? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ViewModelProvider(this, viewModelFactory).get(ReservationListViewModelV4::class.java)
        // The owner is the fragment, not its view, so the observer lives from onCreate to
        // onDestroy. AddOn and Upgrade differ only in the isAddon flag passed to requestUpSells.
        // Events not listed are ignored.
        viewModel.navigation.observe(this, Observer { event ->
            when (event) {
                is NavigationEvent.StayDetail -> startActivity(
                    StayDetailActivityV4.createIntent(requireContext())
                        .putExtras(Bundle().apply { putSerializable("stayViewInfo", event.stayViewInfo) })
                )
                is NavigationEvent.AddOn -> requestUpSells(event.stayViewInfo, true)
                is NavigationEvent.Upgrade -> requestUpSells(event.stayViewInfo, false)
                is NavigationEvent.PropertyAddress -> startActivity(
                    Intent(requireContext(), MapDirectionActivityV4::class.java)
                        .putExtras(Bundle().apply { putSerializable("property", event.property) })
                )
                else -> {}
            }
        })
        upSellViewModel = ViewModelProvider(this, viewModelFactory).get(UpSellViewModelV4::class.java)
        upSellViewModel.upsells.observe(this, Observer { state ->
            when (state) {
                // Idle is treated as the request in flight here, so it shows the loading dialog.
                DataState.Idle -> showLoadingDialog()
                is DataState.Success<*> -> {
                    dismissLoadingDialog()
                    val stay = upSellStay ?: return@Observer
                    val data = state.result
                    // The same screens the home card opens: the add-ons list or the upgrade offers.
                    if (data is AddOnResponse && data.addons.isNotEmpty()) {
                        startActivity(UpgradeReservationActivityV4.createAddonsIntent(requireContext(), stay.reservationV4Item, data.addons))
                    } else if (data is UpgradeOfferDetail) {
                        // createOfferIntent can return null, and then no screen opens.
                        UpgradeReservationActivityV4.createOfferIntent(requireContext(), stay.reservationV4Item, data)?.let { startActivity(it) }
                    }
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
        return inflater.inflate(R.layout.fragment_v4_upcoming_stay_list, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The adapter gets the view model, so a tap on a card becomes one of the navigation events
        // observed in onCreate.
        adapter = StayListAdapter(requireContext(), stays, serviceFactory, memberRepository, reservationsRepository, viewModel, false, accountRepository)
        view.findViewById<RecyclerView>(R.id.stayList).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = this@UpcomingStayListFragmentV4.adapter
        }
        view.findViewById<MaterialButton>(R.id.findReservationButton).setOnClickListener {
            viewModel.goBack()
            startActivity(Intent(requireContext(), SearchReservationActivityV4::class.java))
        }
        // The stays already held show at once, then the loading dialog covers the refresh.
        showStays()
        showLoadingDialog()
        reservationsRepository.requestReservations(object : MyStaysUtils.AccountActionListener {
            override fun onSuccess() {
                dismissLoadingDialog()
                // The answer can arrive after the view is destroyed. showStays calls requireView,
                // which would throw then, so it only runs while a view exists.
                if (this@UpcomingStayListFragmentV4.view != null) showStays()
            }

            override fun onError(errorCode: String, errorMessage: String) {
                dismissLoadingDialog()
                if (this@UpcomingStayListFragmentV4.view != null) {
                    // On error the list is still refilled from what the service holds, then the
                    // dialog shows the server's message.
                    showStays()
                    HytDialog(requireContext(), getString(R.string.something_went_wrong_title), getString(R.string.unexpected_error_msg),
                        getString(R.string.dialog_ok), DismissClickListener, null, null).apply {
                        configureError(true, errorMessage)
                        show()
                    }
                }
            }
        })
    }

    /**
     * The order of steps matters: clear, filter, sort, notify the adapter, then toggle the empty
     * text. For example, three stays with one checked out leave two cards and the empty text
     * hidden.
     */
    private fun showStays() {
        stays.clear()
        serviceFactory.create().getStays().filterTo(stays) { !it.isCheckedOut }
        stays.sortWith(CheckInDateComparator)
        adapter?.notifyDataSetChanged()
        // The empty text is visible only when no stay passes the filter.
        requireView().findViewById<TextView>(R.id.noStaysText).visibility = if (stays.isEmpty()) View.VISIBLE else View.GONE
    }

    private fun requestUpSells(stay: StayViewInfo, isAddon: Boolean) {
        // Recorded before the request, so the result observer finds the stay the answer belongs
        // to.
        upSellStay = stay
        upSellViewModel.requestUpSells(stay.reservationInfo.confirmationNumber, 1, isAddon)
    }
}

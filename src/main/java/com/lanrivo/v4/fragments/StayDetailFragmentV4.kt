/*
 * Shows the single stay passed in the arguments and wires each button to the screen it opens.
 * Which buttons appear depends on the stay's in-house, due-in and checked-out flags. onCreate
 * reads the stay, and showStay draws it once the view exists. The local broadcast registered in
 * onCreate replaces and redraws the stay, so the stay field is the shared state that every click
 * handler reads at click time. A check-in click asks the view model for check-in fields, and the
 * two observers set up in onCreate open the check-in screen or show the error. The cancellation
 * policy goes back to the host through the BundleCallback.
 */
package com.lanrivo.v4.fragments

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.navigation.ScreenRouter
import com.Ralmemex.hyt.R
import com.Ralmemex.hyt.businesslogic.ReservationActions
import com.Ralmemex.hyt.callback.BundleCallback
import com.Ralmemex.hyt.repository.CurrencyRepository
import com.Ralmemex.hyt.repository.ExchangeRateRepository
import com.Ralmemex.hyt.repository.MemberRepository
import com.Ralmemex.hyt.repository.OverrideCurrencyCodeResetter
import com.Ralmemex.hyt.restservice.model.SpecialRequest
import com.Ralmemex.hyt.utils.CicoErrorHelper
import com.Ralmemex.hyt.utils.FormatUtils
import com.Ralmemex.hyt.utils.ServiceFactory
import com.google.android.material.button.MaterialButton
import com.lanrivo.v4.activities.CICOCheckInActivityV4
import com.lanrivo.v4.activities.CICOCheckOutActivityV4
import com.lanrivo.v4.activities.GuestRequestsActivityV4
import com.lanrivo.v4.activities.MyRoomActivityV4
import com.lanrivo.v4.activities.RoomChargesActivityV4
import com.lanrivo.v4.activities.SpecialRequestsActivityV4
import com.lanrivo.v4.analytics.LandingPageAnalytics
import com.lanrivo.v4.models.ApiError
import com.lanrivo.v4.models.reservation.isEnhancedSource
import com.lanrivo.v4.models.stay.StayViewInfo
import com.lanrivo.v4.repositories.SettingsRepository
import com.lanrivo.v4.utils.NetworkErrorHandler
import com.lanrivo.v4.viewmodels.ApiResult
import com.lanrivo.v4.viewmodels.CICOCheckInViewModelV4
import com.lanrivo.v4.viewmodels.CheckInResult
import java.io.Serializable

/**
 * The details of one stay ("stayViewInfo" argument): the hotel, the dates, the status and the room,
 * with the actions that fit the stay's state — check in when it is due in; my room, room charges,
 * guest requests and check out while in house; special requests before arrival. The rate's
 * cancellation policy opens as a section of its own.
 */
class StayDetailFragmentV4 : BaseFragment() {

    companion object {
        /**
         * The bundle must hold a StayViewInfo under "stayViewInfo". onCreate casts it without a
         * null check, so a bundle without one throws when the fragment is created.
         */
        fun newInstance(arguments: Bundle?): StayDetailFragmentV4 =
            StayDetailFragmentV4().apply { this.arguments = arguments }
    }

    // Set by StayDetailFragmentInjector.
    lateinit var screenRouter: ScreenRouter
    lateinit var overrideCurrencyCodeResetter: OverrideCurrencyCodeResetter
    lateinit var currencyRepository: CurrencyRepository
    lateinit var exchangeRateRepository: ExchangeRateRepository
    lateinit var landingPageAnalytics: LandingPageAnalytics
    lateinit var memberRepository: MemberRepository
    /**
     * Used twice: to look the stay up again after the refresh broadcast, and by the check-in error
     * dialog.
     */
    lateinit var serviceFactory: ServiceFactory
    lateinit var reservationActions: ReservationActions
    lateinit var settingsRepository: SettingsRepository

    /**
     * Holds the host activity when it implements BundleCallback. It is set in onAttach and cleared
     * in onDetach. While it is null, the policies button does nothing.
     */
    private var listener: BundleCallback? = null
    private lateinit var stay: StayViewInfo
    /**
     * Created on first access, which is in onCreate. It is scoped to this fragment, so both
     * observers below watch the same instance that the check-in button calls.
     */
    private val checkInViewModel by lazy { ViewModelProvider(this, viewModelFactory).get(CICOCheckInViewModelV4::class.java) }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The safe cast gives null rather than a crash when the host is not a BundleCallback.
        listener = context as? BundleCallback
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    /**
     * Nothing on this screen floats over the content, so every touch goes on to the views.
     */
    fun handleOutsideTouch(ev: MotionEvent): Boolean = false

    // Observed once, on the fragment, as the home screen does: a view made again (back from a
    // section) gets no result that was handled already.
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The stay is read once here. After that it changes only through staysReceiver.
        stay = requireArguments().getSerializable("stayViewInfo") as StayViewInfo
        // Loading shows the dialog. Success and Error each dismiss it in openCheckIn or
        // showCheckInError. Idle changes nothing.
        checkInViewModel.checkInResult.observe(this) {
            when (it) {
                CheckInResult.Loading -> showLoadingDialog()
                is CheckInResult.Success -> openCheckIn(it.result)
                is CheckInResult.Error -> showCheckInError(it.error)
                CheckInResult.Idle -> {}
            }
        }
        // Answers the enhanced-source request. Its success value is cast to Serializable before it
        // goes into the check-in extras. This type has no Idle case.
        checkInViewModel.enhanceCheckInResult.observe(this) {
            when (it) {
                ApiResult.Loading -> showLoadingDialog()
                is ApiResult.Success<*> -> openCheckIn(it.result as Serializable)
                is ApiResult.Error -> showCheckInError(it.error)
            }
        }
        // The receiver is tied to the fragment, not the view: registered here, unregistered in
        // onDestroy. It can therefore fire while no view exists, which is why onReceive checks the
        // view.
        LocalBroadcastManager.getInstance(requireContext()).registerReceiver(staysReceiver, IntentFilter("com.Ralmemex.hyt.finish.update.data"))
    }

    override fun onDestroy() {
        // Unregistered before super so the receiver is gone before the fragment finishes being
        // destroyed.
        LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(staysReceiver)
        super.onDestroy()
    }

    // The stays are fetched again after a check-in or a check-out: the stay shows as the list now has it.
    private val staysReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // The stay is looked up again by reservation name id and confirmation number. When
            // nothing is found, the old stay and the screen stay as they were.
            serviceFactory.create().findStayInfo(stay.reservationInfo.reservationNameId, stay.reservationInfo.confirmationNumber)?.let {
                stay = it
                // Between onDestroyView and onDestroy the view is null. Then only the field
                // changes, and the next onViewCreated draws the new stay.
                view?.let { showStay(it) }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_v4_stay_detail_info, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        showStay(view)
    }

    /**
     * Runs on first view creation and after each refresh. It resets every text, visibility and
     * click listener, so a button that no longer fits the stay's state gets hidden. For example,
     * an in-house stay shows the room and the four in-house buttons, and hides special requests.
     */
    private fun showStay(view: View) {
        val info = stay.reservationInfo
        val timeZone = stay.propertyTimeZone
        view.findViewById<TextView>(R.id.tv_stay_property_name).text = stay.propertyDisplayName
        view.findViewById<TextView>(R.id.tv_stay_address).text = FormatUtils.formatAddress(
            requireContext(), stay.property.location.addressLine1, stay.property.location.city,
            stay.property.location.stateProvince, stay.property.location.postalCode
        )
        // The label and the number are joined with no separator added here, unlike the room line
        // below, which inserts a space.
        view.findViewById<TextView>(R.id.tv_stay_confirmation).text = getString(R.string.confirmation_no) + info.confirmationNumber
        // Both dates are formatted in the property's time zone, so the day shown does not move
        // with the device's zone.
        view.findViewById<TextView>(R.id.tv_stay_dates).text = getString(
            R.string.checkin_checkout_date_format,
            FormatUtils.formatMonthDayYear(info.checkinDate, timeZone),
            FormatUtils.formatMonthDayYear(info.checkoutDate, timeZone)
        )
        view.findViewById<TextView>(R.id.tv_stay_status).text = stay.statusDescription
        view.findViewById<TextView>(R.id.tv_stay_room).apply {
            // A null room number leaves just the label followed by a space. The line only shows
            // for an in-house stay anyway.
            text = getString(R.string.room_number) + " " + stay.roomNumber.orEmpty()
            visibility = if (stay.isInHouse) View.VISIBLE else View.GONE
        }

        action(view, R.id.btn_stay_my_room, stay.isInHouse, MyRoomActivityV4::class.java.name)
        action(view, R.id.btn_stay_room_charges, stay.isInHouse, RoomChargesActivityV4::class.java.name)
        action(view, R.id.btn_stay_guest_requests, stay.isInHouse, GuestRequestsActivityV4::class.java.name)
        action(view, R.id.btn_stay_check_out, stay.isInHouse, CICOCheckOutActivityV4::class.java.name)
        // The check-in opens with the hotel's check-in details, loaded first as the home screen's
        // stay card loads them.
        view.findViewById<MaterialButton>(R.id.btn_stay_check_in).apply {
            visibility = if (stay.isDueIn) View.VISIBLE else View.GONE
            setOnClickListener {
                // Properties of an enhanced source use one request and all others use the default
                // one. Both results come back through the observers set up in onCreate.
                if (stay.property.isEnhancedSource()) checkInViewModel.getCheckInFields(stay) else checkInViewModel.getDefaultCheckInFields(stay)
            }
        }
        view.findViewById<MaterialButton>(R.id.btn_stay_special_requests).apply {
            // Shown only before arrival: neither in house nor checked out. A due-in stay therefore
            // shows both the check-in and the special-requests buttons.
            visibility = if (!stay.isInHouse && !stay.isCheckedOut) View.VISIBLE else View.GONE
            setOnClickListener {
                startActivity(Intent(requireContext(), SpecialRequestsActivityV4::class.java).putExtras(Bundle().apply {
                    putBoolean("special_requests_edit_action", true)
                    putSerializable("reservation", stay.reservationV4Item)
                    // The reservation's request codes become SpecialRequest objects with only the
                    // code set. They go into an ArrayList so the list can be put as a
                    // Serializable.
                    putSerializable("special_requests_code_name", stay.reservationV4Item.reservationInfo.specialRequests.mapTo(ArrayList()) { SpecialRequest(code = it) })
                }))
            }
        }
        // The bundle names StayDetailSectionFragment and carries the title and the policy text
        // under the keys that fragment reads. info is the reservation as it was when showStay last
        // ran.
        view.findViewById<MaterialButton>(R.id.btn_stay_policies).setOnClickListener {
            listener?.onResult(Bundle().apply {
                putString("target_fragment_name", StayDetailSectionFragment::class.java.name)
                putString(StayDetailSectionFragment.TITLE_KEY, getString(R.string.cancellation_policy))
                putString(StayDetailSectionFragment.TEXT_KEY, info.rateInfo.cancellationPolicy)
            })
        }
    }

    /**
     * Dismisses the dialog shown on Loading. The stay passed along is the current one, so it
     * reflects any refresh since the view was drawn.
     */
    private fun openCheckIn(checkInFields: Serializable?) {
        dismissLoadingDialog()
        startActivity(Intent(requireContext(), CICOCheckInActivityV4::class.java).putExtras(Bundle().apply {
            putSerializable("key_checkinfields", checkInFields)
            putSerializable("stayViewInfo", stay)
        }))
    }

    /**
     * The check-in error dialog is tried first. Only when it reports the error as unhandled does
     * the generic network error show. A null error passes null to both.
     */
    private fun showCheckInError(error: ApiError?) {
        dismissLoadingDialog()
        if (!CicoErrorHelper.showCicoErrorDialog(error?.toDto(), requireContext(), serviceFactory)) {
            NetworkErrorHandler.showNetworkError(requireContext(), error?.toDto())
        }
    }

    // The screens of the stay take the stay under "stayViewInfo", as from the home screen's drawer.
    private fun action(view: View, buttonId: Int, visible: Boolean, screen: String) {
        // The intent is built from the class name with this context's package. The stay is read
        // when the button is clicked, not when the listener is set.
        view.findViewById<MaterialButton>(buttonId).apply {
            visibility = if (visible) View.VISIBLE else View.GONE
            setOnClickListener {
                startActivity(Intent().setClassName(requireContext(), screen).putExtras(Bundle().apply {
                    putSerializable("stayViewInfo", stay)
                }))
            }
        }
    }
}

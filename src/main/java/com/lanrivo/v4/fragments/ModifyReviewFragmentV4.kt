/*
 * Shows the review step for changing an existing reservation and sends the change. onCreate reads
 * the chosen room, the hotel, the search request and the reservation from the arguments, and
 * starts observing the view model's review state. onViewCreated binds these into the information
 * and terms widgets. confirm takes the old reservation, overlays the search's dates and guests and
 * the chosen room and rate, and hands the request to the view model. onReviewState then shows
 * loading or an error; on success it opens the changed reservation's details and finishes the
 * activity.
 */
package com.lanrivo.v4.fragments

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.Ralmemex.hyt.R
import com.Ralmemex.hyt.businesslogic.ReservationActions
import com.Ralmemex.hyt.repository.CurrencyErrorHandler
import com.Ralmemex.hyt.repository.CurrencyRepository
import com.Ralmemex.hyt.repository.ExchangeRateRepository
import com.Ralmemex.hyt.repository.ReservationsRepository
import com.Ralmemex.hyt.restservice.model.findhotel.FindHotelReqBody
import com.Ralmemex.hyt.restservice.model.makereservation.BookResponse
import com.Ralmemex.hyt.restservice.model.roomsandrates.RoomEntity
import app.ui.base.ScreenHost as BaseActivityI
import com.google.gson.Gson
import com.lanrivo.v4.activities.ReservationDetailsActivityV4
import com.lanrivo.v4.analytics.ModifyConfirmationAnalytics
import com.lanrivo.v4.models.property.PropertyDetailV4
import com.lanrivo.v4.models.reservation.ReservationV4Item
import com.lanrivo.v4.utils.NetworkErrorHandler
import com.lanrivo.v4.utils.toDoubleOrDefault
import com.lanrivo.v4.viewmodels.ModifyReviewViewModelV4
import com.lanrivo.v4.viewmodels.ResultState
import com.lanrivo.v4.widgets.ReservationInformationV4
import com.lanrivo.v4.widgets.TermsConditionsViewV4

/**
 * The last step of changing a reservation's dates or room: the new stay and its rate rules to
 * accept. Confirm sends the reservation, with the new dates, room and rate, to the server and opens
 * the changed reservation.
 */
class ModifyReviewFragmentV4 : BaseFragment() {

    lateinit var currencyErrorHandler: CurrencyErrorHandler
    lateinit var currencyRepository: CurrencyRepository
    lateinit var exchangeRateRepository: ExchangeRateRepository
    lateinit var gson: Gson
    /**
     * Must be set before onCreate runs, because onCreate records the page view with it.
     */
    lateinit var modifyConfirmationAnalytics: ModifyConfirmationAnalytics
    lateinit var reservationActions: ReservationActions
    lateinit var reservationsRepository: ReservationsRepository

    private lateinit var viewModel: ModifyReviewViewModelV4
    private lateinit var roomEntity: RoomEntity
    private lateinit var propertyDetail: PropertyDetailV4
    private lateinit var findHotelReqBody: FindHotelReqBody
    private lateinit var reservation: ReservationV4Item

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val args = requireArguments()
        // Each key must hold the expected type; a missing or wrong value throws here, before any
        // view exists.
        roomEntity = args.getSerializable("room_entity_data") as RoomEntity
        propertyDetail = args.getSerializable("property") as PropertyDetailV4
        findHotelReqBody = args.getSerializable("find_request_data") as FindHotelReqBody
        reservation = args.getSerializable("modify_with_reservation") as ReservationV4Item
        viewModel = ViewModelProvider(this, viewModelFactory).get(ModifyReviewViewModelV4::class.java)
        // The fragment, not its view, is the lifecycle owner here, so the observer lives from
        // onCreate until the fragment is destroyed.
        viewModel.reviewState.observe(this, Observer { onReviewState(it) })
        modifyConfirmationAnalytics.trackPageView()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_v4_modify_review, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (activity as BaseActivityI).setToolbarTitle(getString(R.string.choose_room))
        view.findViewById<ReservationInformationV4>(R.id.reservationInformation)
            .bindDetails(propertyDetail, findHotelReqBody, roomEntity)
        view.findViewById<TermsConditionsViewV4>(R.id.termsConditions).setData(roomEntity, propertyDetail)
        view.findViewById<View>(R.id.confirm_button).setOnClickListener { confirm() }
    }

    private fun confirm() {
        // Unchecked terms show the must-accept message and stop. A later confirm with the box
        // checked hides the message again.
        val accepted = requireView().findViewById<CheckBox>(R.id.accept).isChecked
        requireView().findViewById<View>(R.id.mustAcceptMsg).visibility = if (accepted) View.GONE else View.VISIBLE
        if (!accepted) return
        // Starts from the repository's conversion of the current reservation and replaces only the
        // fields the change touches; every other field stays as converted.
        val request = reservationsRepository.toReservationModel(reservation).apply {
            checkinDate = findHotelReqBody.checkinDate
            checkoutDate = findHotelReqBody.checkoutDate
            // The adult count is sent as text, so 2 adults becomes "2".
            numAdults = findHotelReqBody.numAdults.toString()
            childrenAges = findHotelReqBody.childrenAges.toTypedArray()
            roomType.code = roomEntity.roomCode
            roomType.roomCount = findHotelReqBody.numRooms
            ratePlans = roomEntity.roomRate.ratePlans?.toTypedArray()
            // The rate detail's identifier takes precedence. The room rate's identifier is used
            // only when roomRateDetail or its identifier is null.
            rateIdentifier = roomEntity.roomRateDetail?.rateIdentifier ?: roomEntity.roomRate.rateIdentifier
            showGPPoints = findHotelReqBody.showGpPoints
        }
        viewModel.modifyReservationRequest(request)
    }

    private fun onReviewState(state: ResultState<*>) {
        when (state) {
            is ResultState.Idle -> showLoadingDialog()
            is ResultState.Error -> {
                dismissLoadingDialog()
                NetworkErrorHandler.showNetworkError(requireContext(), state.hyattError)
            }
            is ResultState.Success -> {
                dismissLoadingDialog()
                // The success result must be a ReservationV4Item; any other type makes this cast
                // throw.
                val changed = state.result as ReservationV4Item
                // Analytics receives the changed reservation's after-tax total as a number,
                // together with its confirmation number.
                modifyConfirmationAnalytics.trackModifyReservationSuccess(
                    changed.reservationInfo.rateInfo.total.afterTax.toDoubleOrDefault(),
                    changed.reservationInfo.confirmationNumber)
                // The changed reservation is wrapped as a successful BookResponse, the form that
                // makeArguments takes.
                val bookResponse = BookResponse().apply {
                    isResponse = true
                    isSuccess = true
                    reservationV4Item = changed
                }
                val arguments = ReservationDetailsActivityV4.makeArguments(bookResponse, propertyDetail,
                    roomEntity.roomTypeName ?: "", arrayListOf(), findHotelReqBody)
                startActivity(Intent(requireContext(), ReservationDetailsActivityV4::class.java).putExtras(arguments))
                // Finishing removes this activity, so going back from the details screen does not
                // return to the review step.
                activity?.finish()
            }
        }
    }

    companion object factory {
        fun newInstance(bundle: Bundle?): ModifyReviewFragmentV4 {
            return ModifyReviewFragmentV4().apply { arguments = bundle }
        }
    }
}

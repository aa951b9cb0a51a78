/*
 * Books the chosen room in three stages. onCreate reads the room, property and search request from
 * the arguments and subscribes to the view model's reservation state. onViewCreated binds them to
 * the summary, guest, payment and terms widgets. The payment widget holds the card choice: the
 * card screen's result is written into it, and book() reads it back into the request body. book()
 * passes the filled body to the view model, and onReservationState turns the state updates into
 * the loading dialog, an error message or the opening of the reservation details.
 */
package com.lanrivo.v4.fragments

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.Ralmemex.hyt.R
import com.Ralmemex.hyt.appstate.SessionCache
import com.Ralmemex.hyt.businesslogic.ReservationActions
import com.Ralmemex.hyt.repository.AccountRepository
import com.Ralmemex.hyt.repository.CurrencyErrorHandler
import com.Ralmemex.hyt.repository.CurrencyRepository
import com.Ralmemex.hyt.repository.ExchangeRateRepository
import com.Ralmemex.hyt.repository.MemberRepository
import com.Ralmemex.hyt.restservice.model.findhotel.FindHotelReqBody
import com.Ralmemex.hyt.restservice.model.makereservation.AddCreditCardReqInfo
import com.Ralmemex.hyt.restservice.model.makereservation.BookResponse
import com.Ralmemex.hyt.restservice.model.makereservation.MakeReserReqBody
import com.Ralmemex.hyt.restservice.model.makereservation.Membership
import com.Ralmemex.hyt.restservice.model.roomsandrates.RoomEntity
import com.Ralmemex.hyt.utils.FormatUtils
import com.Ralmemex.hyt.utils.ServiceFactory
import app.ui.base.ScreenHost as BaseActivityI
import com.google.gson.Gson
import com.lanrivo.v4.activities.CreditCardActivityV4
import com.lanrivo.v4.activities.ReservationDetailsActivityV4
import com.lanrivo.v4.analytics.GuestInfoAnalytics
import com.lanrivo.v4.models.display.getDisplayName
import com.lanrivo.v4.models.member.CreditCardDtoMapper
import com.lanrivo.v4.models.member.SupportCardMapper
import com.lanrivo.v4.models.property.PropertyDetailV4
import com.lanrivo.v4.models.reservation.MakeReserV3ReqBody
import com.lanrivo.v4.network.addons.CreditCardApi
import com.lanrivo.v4.network.addons.PropertyApi
import com.lanrivo.v4.repositories.CreditCardRepository
import com.lanrivo.v4.repositories.SettingsRepository
import com.lanrivo.v4.utils.NetworkErrorHandler
import com.lanrivo.v4.viewmodels.GuestInformationViewModelV4
import com.lanrivo.v4.viewmodels.GuestInformationViewModelV4.ReservationState
import com.lanrivo.v4.widgets.PaymentInfoViewV4
import com.lanrivo.v4.widgets.ReservationInformationV4
import com.lanrivo.v4.widgets.TermsConditionsViewV4

/**
 * The last step of booking a room: the stay, the signed-in member as guest, the card that
 * guarantees it (a saved card picked from the list, or a new one added) and the rate rules to
 * accept. Book sends the reservation to the server (an award booking when the stay is paid with
 * points or free nights) and opens the confirmed reservation.
 */
class GuestInformationFragmentV4 : BaseFragment() {

    lateinit var accountRepository: AccountRepository
    lateinit var creditCardDtoMapper: CreditCardDtoMapper
    lateinit var creditCardRepository: CreditCardRepository
    lateinit var currencyErrorHandler: CurrencyErrorHandler
    lateinit var currencyRepository: CurrencyRepository
    lateinit var exchangeRateRepository: ExchangeRateRepository
    lateinit var customGson: Gson
    lateinit var guestInfoAnalytics: GuestInfoAnalytics
    lateinit var gson: Gson
    lateinit var memberRepository: MemberRepository
    /**
     * creditCardApi, propertyApi and the two mappers are handed to the payment widget in
     * onViewCreated, so they must be assigned before the view is created; reading an unassigned
     * lateinit throws.
     */
    lateinit var creditCardApi: CreditCardApi
    lateinit var serviceFactory: ServiceFactory
    lateinit var propertyApi: PropertyApi
    lateinit var reservationActions: ReservationActions
    lateinit var settingsRepository: SettingsRepository
    lateinit var supportCardMapper: SupportCardMapper

    private lateinit var viewModel: GuestInformationViewModelV4
    /**
     * These three are set from the arguments in onCreate and read by every later step, from
     * binding the views to building the request.
     */
    private lateinit var roomEntity: RoomEntity
    private lateinit var propertyDetail: PropertyDetailV4
    private lateinit var findHotelReqBody: FindHotelReqBody

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val args = requireArguments()
        // A missing key gives null and the cast to a non-null type throws, so the caller must
        // supply room_entity_data, property and find_request_data.
        roomEntity = args.getSerializable("room_entity_data") as RoomEntity
        propertyDetail = args.getSerializable("property") as PropertyDetailV4
        findHotelReqBody = args.getSerializable("find_request_data") as FindHotelReqBody
        viewModel = ViewModelProvider(this, viewModelFactory).get(GuestInformationViewModelV4::class.java)
        // The fragment itself, not viewLifecycleOwner, is the owner here, so the observer is
        // registered once per fragment instance rather than once per view.
        viewModel.reservationState.observe(this, Observer { onReservationState(it) })
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_v4_guest_information, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (activity as BaseActivityI).setToolbarTitle(getString(R.string.guest_information))

        view.findViewById<ReservationInformationV4>(R.id.reservationInformation)
            .bindDetails(propertyDetail, findHotelReqBody, roomEntity, if (roomEntity.isAwardBooking) propertyDetail.generalInfo.awardCategory else 0)

        // Without a session account the guest fields keep their layout text, and fillReservation
        // likewise leaves the guest empty.
        SessionCache.getInstance().accountInfo?.let { account ->
            view.findViewById<TextView>(R.id.guestNameTv).text = account.getDisplayName()
            view.findViewById<TextView>(R.id.guestEmailTv).text = account.email
            view.findViewById<TextView>(R.id.guestPhoneTv).text = account.telephone
            // A missing address sets the text to null, so the field shows empty.
            view.findViewById<TextView>(R.id.guestAddressTv).text = account.address?.let {
                FormatUtils.formatAddress(requireContext(), it.line1, it.city, it.state, it.zip)
            }
        }

        val paymentInfoView = view.findViewById<PaymentInfoViewV4>(R.id.paymentInfoView)
        paymentInfoView.setupWithServices(this, propertyDetail.generalInfo.spiritCode, creditCardApi, propertyApi,
            creditCardDtoMapper, supportCardMapper, findHotelReqBody.checkinDate, findHotelReqBody.checkoutDate)
        // Tapping the card field goes through openCardScreen, whose result returns in
        // onActivityResult.
        paymentInfoView.setSelectCardListener(object : PaymentInfoViewV4.SelectCardListener {
            override fun onSelectCard() = openCardScreen(paymentInfoView)
        })

        view.findViewById<TermsConditionsViewV4>(R.id.termsConditions).setData(roomEntity, propertyDetail)

        view.findViewById<View>(R.id.book_button).setOnClickListener { book() }
    }

    /**
     * With saved cards the picker lists them (its last entry adds a new card); without any the
     * add-card screen opens directly.
     */
    private fun openCardScreen(paymentInfoView: PaymentInfoViewV4) {
        val displayCards = paymentInfoView.getDisplayCreditCards()
        // Example: two display cards (one saved card plus the add entry) target the picker; a
        // single entry gives a null target, so the add-card screen opens.
        val target = if (displayCards.size > 1) CreditCardPickerFragmentV4::class.java.simpleName else null
        val intent = CreditCardActivityV4.createIntent(requireContext(), paymentInfoView.getPropertyAcceptedCardsTypesList(),
            displayCards, displayCards.getOrNull(paymentInfoView.getCardIndex()), target)
        startActivityForResult(intent, REQUEST_CARD)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancel, another request code or a result without data leaves the current card as it
        // was.
        if (requestCode != REQUEST_CARD || resultCode != Activity.RESULT_OK || data == null) return
        val paymentInfoView = requireView().findViewById<PaymentInfoViewV4>(R.id.paymentInfoView)
        // The result has one of two shapes: a new card's details under card_info, or a pick from
        // the list as selected_index and selected_text. A missing card type name becomes an empty
        // string.
        val cardInfo = data.getSerializableExtra("card_info") as AddCreditCardReqInfo?
        if (cardInfo != null) {
            paymentInfoView.fillCardDetails(cardInfo, data.getStringExtra("card_type_name") ?: "")
        } else {
            // A missing index falls back to 0, the first card.
            paymentInfoView.setCardIndex(data.getIntExtra("selected_index", 0))
            paymentInfoView.findViewById<com.lanrivo.v4.widgets.ValidationEditTextV4>(R.id.selectCard)
                .setText(data.getStringExtra("selected_text"))
        }
    }

    /**
     * The card fields and the acceptance of the rate rules are checked first; each shows its own
     * message when it fails, and nothing is sent.
     */
    private fun book() {
        // MakeReserV3ReqBody is passed where a MakeReserReqBody is expected, so the same fill
        // applies to both, and only the award body then gets the per-night rates.
        val body = if (roomEntity.isAwardBooking) MakeReserV3ReqBody() else MakeReserReqBody()
        fillReservation(body)
        // a points booking carries the member's choice for each night (customize payment)
        if (body is MakeReserV3ReqBody) body.roomRatesByDates = roomEntity.customPaymentBean?.roomRatesList
        val paymentInfoView = requireView().findViewById<PaymentInfoViewV4>(R.id.paymentInfoView)
        // The widget writes the card into the body and reports whether its fields are valid. The
        // save-card choice is set afterwards, whatever that result is.
        val cardValid = paymentInfoView.applyPaymentToRequest(body)
        body.payment.saveCard = paymentInfoView.isSaveCardChecked()
        val accepted = requireView().findViewById<CheckBox>(R.id.accept).isChecked
        // Both checks run before the decision, so a bad card and an unchecked box can show their
        // messages together, and the message hides again once the box is checked.
        requireView().findViewById<View>(R.id.mustAcceptMsg).visibility = if (accepted) View.GONE else View.VISIBLE
        // Only when both pass does a request go out; otherwise the body is thrown away and the
        // next tap builds a fresh one.
        if (cardValid && accepted) {
            viewModel.makeReservation(body)
        }
    }

    /**
     * Copies the search criteria from findHotelReqBody, the room and rate from roomEntity, and the
     * guest from the session account.
     */
    private fun fillReservation(body: MakeReserReqBody) {
        body.spiritCode = propertyDetail.generalInfo.spiritCode
        body.checkinDate = findHotelReqBody.checkinDate
        body.checkoutDate = findHotelReqBody.checkoutDate
        body.numAdults = findHotelReqBody.numAdults
        body.childrenAges = findHotelReqBody.childrenAges
        body.ada = findHotelReqBody.ada
        body.rateType = findHotelReqBody.rateType
        body.specialOffer = findHotelReqBody.specialOffer
        body.groupNum = findHotelReqBody.groupNum
        body.showGpPoints = findHotelReqBody.showGpPoints
        body.roomType.code = roomEntity.roomCode
        // The room count comes from the search, not from the room entity.
        body.roomType.roomCount = findHotelReqBody.numRooms
        body.ratePlans = roomEntity.roomRate.ratePlans
        // The identifier of the detailed rate wins. The room rate's identifier is used when
        // roomRateDetail is null or has no identifier.
        body.rateIdentifier = roomEntity.roomRateDetail?.rateIdentifier ?: roomEntity.roomRate.rateIdentifier
        SessionCache.getInstance().accountInfo?.let { account ->
            body.guest.prefix = account.prefix
            body.guest.firstName = account.firstName
            body.guest.lastName = account.lastName
            body.guest.email = account.email
            body.guest.telephone = account.telephone
            // The entry is appended, but each book() builds a new body, so only one GP membership
            // is sent per request.
            body.guest.membership.add(Membership().apply {
                type = "GP"
                value = account.gpNumber
            })
        }
    }

    private fun onReservationState(state: ReservationState<*>) {
        when (state) {
            is ReservationState.Loading -> showLoadingDialog()
            is ReservationState.Error -> {
                dismissLoadingDialog()
                // On error the form stays open with the member's entries, so booking can be
                // retried.
                NetworkErrorHandler.showNetworkError(requireContext(), state.hyattError)
            }
            is ReservationState.SuccessWithData -> {
                dismissLoadingDialog()
                // The result is wrapped as a successful BookResponse for the details screen. The
                // cast throws if the view model delivers any other type.
                val bookResponse = BookResponse().apply {
                    isResponse = true
                    isSuccess = true
                    reservationV4Item = state.result as com.lanrivo.v4.models.reservation.ReservationV4Item
                }
                // A null room type name is sent as an empty string, along with an empty list.
                val arguments = ReservationDetailsActivityV4.makeArguments(bookResponse, propertyDetail,
                    roomEntity.roomTypeName ?: "", arrayListOf(), findHotelReqBody)
                startActivity(Intent(requireContext(), ReservationDetailsActivityV4::class.java).putExtras(arguments))
                // Finishing this activity keeps Back on the details screen from returning to a
                // form whose booking is already made.
                activity?.finish()
            }
        }
    }

    companion object FACTORY {
        /**
         * Identifies the card screen's result in onActivityResult.
         */
        private const val REQUEST_CARD = 200

        /**
         * The bundle must carry the three keys read in onCreate.
         */
        fun newInstance(bundle: Bundle?): GuestInformationFragmentV4 {
            return GuestInformationFragmentV4().apply { arguments = bundle }
        }
    }
}

/*
 * Backs the reservation list screen: user actions become one-shot events on the SingleLiveEvent
 * streams, usually paired with an analytics call, while network loads report Loading, then Success
 * or Error, through MutableLiveData states. Each load runs in a coroutine on scope, awaits the
 * service call as an ApiResult and maps any service error to a DTO for the Error state. Past
 * summaries and past detail are kept in separate states, so a detail request leaves the list state
 * untouched. Folios take two steps: openFolio checks the summary and any PDF already stored under
 * filesDir/hyatt, posting FolioRequestEvent when none is usable. getFolio downloads and stores a
 * PDF and posts the event that opens it.
 */
package com.lanrivo.v4.viewmodels

import androidx.annotation.StringRes
import androidx.lifecycle.MutableLiveData
import com.Ralmemex.resources.HyattBaseApplication as BaseApplication
import com.Ralmemex.hyt.R
import com.Ralmemex.hyt.restservice.ServiceError
import com.Ralmemex.hyt.utils.FileUtils
import com.Ralmemex.hyt.utils.FormatUtils
import com.Ralmemex.hyt.utils.ScopedViewModel
import com.Ralmemex.hyt.restservice.model.account.HomeStaysChaseOffer
import com.lanrivo.v4.analytics.MyReservationsAnalytics
import com.lanrivo.v4.models.ApiResult
import com.lanrivo.v4.models.getApiErrorOrNull
import com.lanrivo.v4.models.reservation.ContactsInfo
import com.lanrivo.v4.models.reservation.FolioRequest
import com.lanrivo.v4.models.reservation.PropertyInfo
import com.lanrivo.v4.models.reservation.TransactionDetail
import com.lanrivo.v4.models.reservation.TransactionDetailRequest
import com.lanrivo.v4.models.reservation.TransactionSummaries
import com.lanrivo.v4.models.reservation.TransactionSummariesRequest
import com.lanrivo.v4.models.reservation.TransactionSummary
import com.lanrivo.v4.models.stay.StayViewInfo
import com.lanrivo.v4.network.addons.OffersApi
import com.lanrivo.v4.network.addons.ReservationService
import com.lanrivo.v4.network.awaitResult
import com.lanrivo.v4.utils.SingleLiveEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.IOException

/**
 * ViewModel for Reservation List,
 * loads past reservations, past reservation details, folios and stay offers,
 * and emits navigation and action events for the list.
 */
class ReservationListViewModelV4(
    private val application: BaseApplication,
    private val reservationsRetrofitService: ReservationService,
    private val offersRetrofitService: OffersApi,
    private val stayScreenAnalyticsControllerV4: MyReservationsAnalytics,
) : ScopedViewModel() {

    /**
     * Screen destinations posted on navigation; each one carries what its destination needs, and
     * GoBackEvent carries nothing.
     */
    sealed class NavigationEvent {
        data class PropertyDetail(val spiritCode: String? = null) : NavigationEvent()
        data class PropertyAddress(val property: PropertyInfo) : NavigationEvent()
        data class StayDetail(val stayViewInfo: StayViewInfo) : NavigationEvent()
        data class AddOn(val stayViewInfo: StayViewInfo) : NavigationEvent()
        data class Upgrade(val stayViewInfo: StayViewInfo) : NavigationEvent()
        object GoBackEvent : NavigationEvent()
    }

    /**
     * Progress of the offers load: LoadingOffers while the call runs, then Success or Error;
     * Success may hold a null offer when the parsed data has no entry of the expected type.
     */
    sealed class OffersState {
        data class Success(val offer: HomeStaysChaseOffer?) : OffersState()
        data class Error(val hyattError: ServiceError? = null) : OffersState()
        object LoadingOffers : OffersState()
    }

    /**
     * Progress of the past summaries load set by requestPastReservations; Error carries the mapped
     * service error, or null when the failed result had none.
     */
    sealed class PastReservationsState {
        data class Success(val transactionSummaries: TransactionSummaries) :
            PastReservationsState()

        data class Error(val hyattError: ServiceError? = null) : PastReservationsState()
        object LoadingPastReservations : PastReservationsState()
    }

    /**
     * Progress of one past reservation's detail; Success and Error both echo the summary that was
     * asked for, so the observer can tell which row a result belongs to, and Success also hands
     * back the property passed in.
     */
    sealed class PastReservationDetailState {
        data class Success(
            val transactionSummary: TransactionSummary,
            val transactionDetail: TransactionDetail,
            val propertyInfo: PropertyInfo
        ) : PastReservationDetailState()

        data class Error(
            val transactionSummary: TransactionSummary,
            val hyattError: ServiceError?
        ) : PastReservationDetailState()

        object LoadingPastDetail : PastReservationDetailState()
    }

    /**
     * Shared by folioState for the PDF download and folioEmailState for the email request;
     * SuccessFolio carries nothing, and the downloaded path travels separately in
     * OpenFolioPdfEvent.
     */
    sealed class FolioState {
        data class ErrorFolio(
            val transactionSummary: TransactionSummary,
            val hyattError: ServiceError?
        ) : FolioState()

        object LoadingFolio : FolioState()
        object SuccessFolio : FolioState()
    }

    /**
     * Posted by addReservation for its observer to act on.
     */
    sealed class AddReservationEvent {
        data class AddReservationRequest(val stay: StayViewInfo) : AddReservationEvent()
    }

    /**
     * Actions from the bill view; position is the list index the caller passed, handed back
     * unchanged.
     */
    sealed class BillAction {
        data class ViewBill(val position: Int, val transactionSummary: TransactionSummary) :
            BillAction()

        data class StayDetail(
            val position: Int,
            val property: PropertyInfo?,
            val transactionSummary: TransactionSummary
        ) : BillAction()

        data class Rebook(
            val transactionSummary: TransactionSummary,
            val property: PropertyInfo?
        ) : BillAction()

        object CloseBillAction : BillAction()
    }

    /**
     * Actions from the contacts area, posted on contactActions; unlike BillAction.Rebook, the
     * property in RebookContactAction is not nullable.
     */
    sealed class ContactAction {
        data class PhoneAction(val contactInfo: ContactsInfo) : ContactAction()
        data class PropertyAddressAction(val property: PropertyInfo) : ContactAction()

        data class RebookContactAction(
            val transactionSummary: TransactionSummary,
            val property: PropertyInfo
        ) : ContactAction()

        data class ViewBillContactAction(val transactionSummary: TransactionSummary) : ContactAction()
    }

    /**
     * Folio outcomes for the screen: FolioRequestEvent asks for a download when no stored PDF is
     * usable, OpenFolioPdfEvent points at the file on disk, and ShowErrorEvent names a string
     * resource to show.
     */
    sealed class FolioEvent {
        data class FolioRequestEvent(val transactionSummary: TransactionSummary) : FolioEvent()

        data class FolioMailRequestEvent(val transactionSummary: TransactionSummary) : FolioEvent()
        data class OpenFolioPdfEvent(
            val pdfPath: String,
            val transactionSummary: TransactionSummary
        ) : FolioEvent()

        data class ShowErrorEvent(@StringRes val errorId: Int) : FolioEvent()
    }

    // true once the date plus two years minus one day lies in the past
    private fun isExpired(isoDateStr: String?): Boolean =
        isoDateStr?.let { FormatUtils.isPastDate(FormatUtils.addDaysToDate(FormatUtils.addYearsToDate(it, 2), -1), "") } ?: false

    /**
     * Navigation and action streams use SingleLiveEvent, while the load states below use
     * MutableLiveData, which keeps its last value for observers that attach later.
     */
    val navigation = SingleLiveEvent<NavigationEvent>()
    val offersState = MutableLiveData<OffersState>()
    val addReservationEvents = SingleLiveEvent<AddReservationEvent>()
    val billActions = SingleLiveEvent<BillAction>()
    val contactActions = SingleLiveEvent<ContactAction>()
    val folioEvents = SingleLiveEvent<FolioEvent>()
    val pastReservationsState = MutableLiveData<PastReservationsState>()
    val pastReservationDetailState = MutableLiveData<PastReservationDetailState>()
    /**
     * The download and the email request report through separate fields, so the Loading or Error
     * of one never overwrites the state of the other.
     */
    val folioState = MutableLiveData<FolioState>()
    val folioEmailState = MutableLiveData<FolioState>()

    /**
     * The address destination is posted first, then the location is tracked with the optional stay
     * info.
     */
    fun openProperty(property: PropertyInfo, info: StayViewInfo?) {
        navigation.postValue(NavigationEvent.PropertyAddress(property))
        stayScreenAnalyticsControllerV4.trackLocation(info)
    }

    /**
     * Analytics is recorded before the event is posted; a null property is passed on as is.
     */
    fun rebookStay(transactionSummary: TransactionSummary, info: PropertyInfo?) {
        stayScreenAnalyticsControllerV4.trackRebookSummary(transactionSummary)
        billActions.postValue(BillAction.Rebook(transactionSummary, info))
    }

    /**
     * Closing the bill is tracked through trackMissingStayCredit, then CloseBillAction is posted.
     */
    fun closeBill() {
        stayScreenAnalyticsControllerV4.trackMissingStayCredit()
        billActions.postValue(BillAction.CloseBillAction)
    }

    fun openBillStayDetail(
        position: Int,
        info: PropertyInfo?,
        transactionSummary: TransactionSummary
    ) {
        stayScreenAnalyticsControllerV4.trackStayDetails(transactionSummary)
        billActions.postValue(BillAction.StayDetail(position, info, transactionSummary))
    }

    /**
     * The string passed to trackStayAction tags which stay action was taken; openUpgrades and
     * openAddOns pass their own tags.
     */
    fun openStayDetails(stayViewInfo: StayViewInfo) {
        navigation.postValue(NavigationEvent.StayDetail(stayViewInfo))
        stayScreenAnalyticsControllerV4.trackStayAction(stayViewInfo, "stay_details")
    }

    fun openUpgrades(stayViewInfo: StayViewInfo) {
        navigation.postValue(NavigationEvent.Upgrade(stayViewInfo))
        stayScreenAnalyticsControllerV4.trackStayAction(stayViewInfo, "view_upgrades")
    }

    fun viewBillAt(position: Int, transactionSummary: TransactionSummary) {
        stayScreenAnalyticsControllerV4.trackPastFolioSummary(transactionSummary)
        billActions.postValue(BillAction.ViewBill(position, transactionSummary))
    }

    /**
     * Loads the detail of one past stay: posts LoadingPastDetail, calls the service, then posts
     * Success with the fetched detail or Error with the mapped error, keeping the given summary
     * and property in both.
     */
    fun requestPastReservationDetail(
        transactionSummary: TransactionSummary,
        propertyInfo: PropertyInfo
    ) {
        scope.launch {
            pastReservationDetailState.postValue(PastReservationDetailState.LoadingPastDetail)
            // A missing date or number is sent as an empty string rather than stopping the call,
            // so the request is still made with those fields blank.
            val transactionDetailRequest = TransactionDetailRequest(
                transactionSummary.transactionDate ?: "",
                transactionSummary.transactionNumber ?: ""
            )

            val response = reservationsRetrofitService.fetchPastTransactionDetail(transactionDetailRequest)
            // awaitResult turns the call into an ApiResult; every non-Success result ends as
            // Error, whose error is null when getApiErrorOrNull finds none.
            val result = response.awaitResult()
            if (result is ApiResult.Success) {
                pastReservationDetailState.postValue(
                    PastReservationDetailState.Success(
                        transactionSummary,
                        result.data,
                        propertyInfo
                    )
                )
            } else {
                pastReservationDetailState.postValue(
                    PastReservationDetailState.Error(
                        transactionSummary,
                        result.getApiErrorOrNull()?.toDto()
                    )
                )
            }
        }
    }

    /**
     * Same Loading, call, then Success or Error sequence as the detail load, here for the list of
     * summaries matching the request.
     */
    fun requestPastReservations(transactionSummariesRequest: TransactionSummariesRequest) {
        scope.launch {
            pastReservationsState.postValue(PastReservationsState.LoadingPastReservations)

            val response =
                reservationsRetrofitService.fetchPastTransactionSummaries(transactionSummariesRequest)
            val result = response.awaitResult()

            if (result is ApiResult.Success) {
                pastReservationsState.postValue(PastReservationsState.Success(result.data))
            } else {
                pastReservationsState.postValue(
                    PastReservationsState.Error(result.getApiErrorOrNull()?.toDto())
                )
            }
        }
    }

    /**
     * Fetches the custom offers and keeps only the one entry this screen shows, found by its fixed
     * key.
     */
    fun requestStaysOffers() {
        scope.launch {
            // Here value is assigned directly, which is only valid on the main thread; scope
            // launches there, unlike the postValue used elsewhere.
            offersState.value = OffersState.LoadingOffers

            val response = offersRetrofitService.getStaysOffers()
            val result = response.awaitResult()

            if (result is ApiResult.Success) {
                // The response data is turned into a string and parsed into a map of offers, from
                // which findOfferData picks the entry by key.
                val map = FormatUtils.parseCustomOffers(result.data.toString())
                val offer = FormatUtils.findOfferData(map, "HOME_STAYS_PAGE_CHASE_OFFER_V1")
                (offer as? HomeStaysChaseOffer).let {
                    offersState.value = OffersState.Success(it)
                }
            } else {
                offersState.value = OffersState.Error(result.getApiErrorOrNull()?.toDto())
            }
        }
    }

    /**
     * Downloads a folio PDF: posts LoadingFolio, builds the request from the summary with missing
     * fields sent blank, and on success writes the bytes to disk before reporting.
     */
    fun getFolio(transactionSummary: TransactionSummary) {
        scope.launch {
            folioState.postValue(FolioState.LoadingFolio)

            val folioRequest =
                FolioRequest(
                    transactionSummary.spiritCode ?: "",
                    transactionSummary.roomNumber ?: "",
                    transactionSummary.checkInDate ?: "",
                    transactionSummary.checkOutDate ?: ""
                )

            val response = reservationsRetrofitService.fetchFolio(folioRequest)
            val result = response.awaitResult()

            if (result is ApiResult.Success) {
                // Writing the file runs on the IO dispatcher, and postValue is what lets the
                // LiveData updates be made from that background thread.
                withContext(Dispatchers.IO) {
                    try {
                        // For example, transaction number 12345 gives filesDir/hyatt/12345.pdf,
                        // the same path openFolio looks for later.
                        val folioFolderPath = "${application.filesDir}/hyatt/"
                        val folioName = "${transactionSummary.transactionNumber}.pdf"
                        // SuccessFolio and the open event are posted only after writeFile returns,
                        // so the path handed on names a file that has been written.
                        FileUtils.writeFile(folioFolderPath, folioName, result.data.bytes())
                        folioState.postValue(FolioState.SuccessFolio)
                        folioEvents.postValue(
                            FolioEvent.OpenFolioPdfEvent(
                                "$folioFolderPath$folioName",
                                transactionSummary
                            )
                        )
                    } catch (ex: IOException) {
                        // An IO failure while writing becomes ErrorFolio with no service error,
                        // since the network call itself succeeded.
                        ex.printStackTrace()
                        folioState.postValue(FolioState.ErrorFolio(transactionSummary, null))
                    }
                }
            } else {
                folioState.postValue(
                    FolioState.ErrorFolio(
                        transactionSummary,
                        result.getApiErrorOrNull()?.toDto()
                    )
                )
            }
        }
    }

    // requests the folio to be sent by email
    fun getFolioByEmail(transactionSummary: TransactionSummary) {
        // Builds the same request as getFolio but calls a different endpoint and reports through
        // folioEmailState.
        scope.launch {
            folioEmailState.postValue(FolioState.LoadingFolio)

            val folioRequest =
                FolioRequest(
                    transactionSummary.spiritCode ?: "",
                    transactionSummary.roomNumber ?: "",
                    transactionSummary.checkInDate ?: "",
                    transactionSummary.checkOutDate ?: ""
                )

            val response = reservationsRetrofitService.fetchFolioTicket(folioRequest)
            val result = response.awaitResult()
            // Any result that is not a Failure counts as success, and nothing is read from the
            // response body.
            if (result is ApiResult.Failure)
                folioEmailState.postValue(FolioState.ErrorFolio(transactionSummary, result.error?.toDto()))
            else {
                folioEmailState.postValue(FolioState.SuccessFolio)
            }
        }
    }

    /**
     * Decides what a folio tap does, in a fixed order: missing request fields, then age, then zero
     * charges, then a stored file, else a download request. Runs synchronously and touches the
     * disk only in the file-exists check.
     */
    fun openFolio(transactionSummary: TransactionSummary) {

        val folioFolderPath = "${application.filesDir}/hyatt/"
        val folioName = "${transactionSummary.transactionNumber}.pdf"

        // All four fields feed FolioRequest; when any is null or empty no request is attempted and
        // an error message is shown instead.
        if (transactionSummary.spiritCode.isNullOrEmpty()
            || transactionSummary.roomNumber.isNullOrEmpty()
            || transactionSummary.checkInDate.isNullOrEmpty()
            || transactionSummary.checkOutDate.isNullOrEmpty()
        ) {
            folioEvents.postValue(FolioEvent.ShowErrorEvent(R.string.unable_to_get_folio))
            return
        }
        // Checked after the fields, so checkOutDate is not null here; for a checkout on day D, the
        // folio counts as expired once D plus two years minus one day is past.
        if (isExpired(transactionSummary.checkOutDate)) {
            folioEvents.postValue(FolioEvent.ShowErrorEvent(R.string.expired_folio_tips))
            return
        }
        // A stay with no charges gets a message instead of a folio.
        if (transactionSummary.isZeroCharges) {
            folioEvents.postValue(FolioEvent.ShowErrorEvent(R.string.zero_charges_tips))
            return
        }

        // The cached flag skips the file lookup; when the file of a summary with a transaction
        // number is found on disk the flag is set on the shared summary so later taps go straight
        // to the PDF.
        if (transactionSummary.isFolioExist) {
            folioEvents.postValue(
                FolioEvent.OpenFolioPdfEvent("$folioFolderPath$folioName", transactionSummary)
            )
        } else if (transactionSummary.transactionNumber != null && FileUtils.fileExists(folioFolderPath, folioName)) {
            transactionSummary.isFolioExist = true
            folioEvents.postValue(
                FolioEvent.OpenFolioPdfEvent("$folioFolderPath$folioName", transactionSummary)
            )
        } else {
            // Neither the flag nor the file is available, so the observer is asked to obtain the
            // folio; no download starts inside this method.
            folioEvents.postValue(FolioEvent.FolioRequestEvent(transactionSummary))
        }
    }

    /**
     * Tagged view_addons for analytics, alongside the tags used by openStayDetails and
     * openUpgrades.
     */
    fun openAddOns(stayViewInfo: StayViewInfo) {
        navigation.postValue(NavigationEvent.AddOn(stayViewInfo))
        stayScreenAnalyticsControllerV4.trackStayAction(stayViewInfo, "view_addons")
    }

    /**
     * No analytics and no state change; the stay is handed as is to the observer of
     * addReservationEvents.
     */
    fun addReservation(stay: StayViewInfo) {
        addReservationEvents.postValue(AddReservationEvent.AddReservationRequest(stay))
    }

    /**
     * Going back is recorded through trackFindReservation after the event is posted.
     */
    fun goBack() {
        navigation.postValue(NavigationEvent.GoBackEvent)
        stayScreenAnalyticsControllerV4.trackFindReservation()
    }

    /**
     * Only records the trackCardEnrollOffer analytics event; nothing is posted.
     */
    fun trackExit() {
        stayScreenAnalyticsControllerV4.trackCardEnrollOffer()
    }

    /**
     * The address and phone contact actions record no analytics, unlike the rebook and bill
     * actions below.
     */
    fun openPropertyAddress(property: PropertyInfo) {
        contactActions.postValue(ContactAction.PropertyAddressAction(property))
    }

    fun openPhone(contactInfo: ContactsInfo) {
        contactActions.postValue(ContactAction.PhoneAction(contactInfo))
    }

    /**
     * Uses trackRebook, not the trackRebookSummary that rebookStay records for the bill view.
     */
    fun rebookFromContacts(transactionSummary: TransactionSummary, property: PropertyInfo) {
        stayScreenAnalyticsControllerV4.trackRebook(transactionSummary)
        contactActions.postValue(ContactAction.RebookContactAction(transactionSummary, property))
    }

    /**
     * Records trackPastFolio, the contacts-area counterpart of the trackPastFolioSummary call in
     * viewBillAt.
     */
    fun openViewBill(transactionSummary: TransactionSummary) {
        stayScreenAnalyticsControllerV4.trackPastFolio(transactionSummary)
        contactActions.postValue(ContactAction.ViewBillContactAction(transactionSummary))
    }
}

/*
 * Runs a hotel check-in flow for one stay. It loads the check-in fields, offers half-hour arrival
 * and departure slots, fetches room choices and housekeeping questions, and then submits the
 * check-in. The enhanced calls all publish to the single event mutableCheckInFields, which is
 * exposed under several names; errors carry an EnhanceCheckInApiType. Deep-link loads use
 * mutableDeepLinkState, and the older getDefaultCheckInFields/checkIn path reports through
 * checkInResult. propertySpiritCode and reservationNameId must be set before the network steps.
 * checkInFields must be assigned before checkInTimeList or checkOutTimeList is first read, because
 * both lists are built lazily, once.
 */
package com.lanrivo.v4.viewmodels

import android.content.Context
import android.text.TextUtils
import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import com.Ralmemex.resources.HyattBaseApplication as HyattApplication
import com.Ralmemex.hyt.R
import com.Ralmemex.hyt.businesslogic.TimeSlotUtils
import com.Ralmemex.hyt.repository.ReservationsRepository
import com.Ralmemex.hyt.restservice.model.cico.CheckInRequestFields
import com.Ralmemex.hyt.utils.CardStorage
import com.Ralmemex.hyt.utils.MyStaysUtils
import com.Ralmemex.hyt.utils.ScopedViewModel
import com.Ralmemex.hyt.utils.ServiceFactory
import com.Ralmemex.hyt.utils.Utils
import com.lanrivo.v4.models.ApiResult as NetworkResult
import com.lanrivo.v4.models.cico.CheckInFields
import com.lanrivo.v4.models.cico.CheckInFieldsModelsAdapter
import com.lanrivo.v4.models.cico.CheckInRequestBody
import com.lanrivo.v4.models.cico.CheckInResponseMapper
import com.lanrivo.v4.models.cico.CicoUtils
import com.lanrivo.v4.models.cico.Question
import com.lanrivo.v4.models.cico.QuestionResponseMapper
import com.lanrivo.v4.models.cico.RoomSelectionInfoMapper
import com.lanrivo.v4.models.cico.RoomSelectionInfoModels
import com.lanrivo.v4.models.cico.SelectRoomInfo
import com.lanrivo.v4.models.cico.SvcCicoFlagMapper
import com.lanrivo.v4.models.cico.TermsAndConditions
import com.lanrivo.v4.models.cico.UpdateRoom
import com.lanrivo.v4.models.getApiErrorOrNull
import com.lanrivo.v4.models.map
import com.lanrivo.v4.models.stay.StayViewInfo
import com.lanrivo.v4.network.addons.CicoQuestionsService
import com.lanrivo.v4.network.addons.PilotFeaturesService
import com.lanrivo.v4.network.addons.PropertyApi
import com.lanrivo.v4.network.addons.PropertyInfoApi
import com.lanrivo.v4.network.awaitResult
import com.lanrivo.v4.utils.DateUtils
import com.lanrivo.v4.utils.SingleLiveEvent
import com.lanrivo.v4.utils.ViewUtils
import com.lanrivo.v4.utils.equalsIgnoreCase
import com.lanrivo.v4.utils.isNotNullOrEmpty
import java.util.Locale
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.joda.time.DateTime

/**
 * Coroutines run in the scope inherited from ScopedViewModel. Each call's raw response goes
 * through awaitResult and then through one of the injected mappers before it is published.
 */
class CICOCheckInViewModelV4(
        private val appContext: Context,
        private val propertiesRetrofitService: PropertyInfoApi,
        private val propertiesApiRetrofitService: PropertyApi,
        private val stayRetrofitService: CicoQuestionsService,
        private val checkInFieldsModelsAdapters: CheckInFieldsModelsAdapter,
        private val roomSelectionInfoModelsAdapters: RoomSelectionInfoMapper,
        private val questionResponseModelsAdapters: QuestionResponseMapper,
        private val svcCICOFlagAdapters: SvcCicoFlagMapper,
        svcCicoStatusAdapters: CicoUtils,
        private val myStaysUtilsFactory : ServiceFactory,
        private val reservationsRepository: ReservationsRepository,
        private val checkInResponseModelsAdapters: CheckInResponseMapper,
        private val svcCicoRetrofitService:PilotFeaturesService
) : ScopedViewModel() {

    var roomSelectionIndex:Int =0;

    private var isCreditCardVisible: Boolean = false
    /**
     * Holds the older restservice CheckInFields model, which is separate from checkInFields.
     * getCreditCardName, getEtaDisplayTime, getFutureTimeOptions and getCheckInTimeText read it.
     * The property itself has a private setter, so outside code can change only its value.
     */
    var checkInFieldsLiveData = MutableLiveData<com.Ralmemex.hyt.restservice.model.cico.CheckInFields>()
        private set
    /**
     * The v4 fields model read by the time-slot builders, the default-time getters,
     * checkInDateTime and requestRoomSelectionInfo. Nothing in this class assigns it, so a caller
     * must set it.
     */
    var checkInFields: CheckInFields?=null
    var roomSelectionInfo : RoomSelectionInfoModels? = null
    var isCheckInReady = false
    var housekeepingQuestion : Question? = null
    var isPrimaryGuest: Boolean = false
    var termsAndConditions: TermsAndConditions? = null;
    var selectRoomInfo:SelectRoomInfo? = null
    /**
     * submitArrivalDepartureTime writes its eta. checkIn sends the whole object,
     * requestRoomSelectionInfo passes the eta as a query value, and submit sends the eta as
     * profileUpdate.
     */
    val checkInRequestFields = CheckInRequestFields()
    val creditCardName = MutableLiveData<String>()
    val validationResult = SingleLiveEvent<Boolean>()
    val checkInResult = MutableLiveData<CheckInResult>()

    var confirmationNumber: String = ""
    var checkInNote: String = ""

    /**
     * checkIn and submit check propertySpiritCode and reservationNameId. If either is empty they
     * publish a Failure(null, null) without making a network call. The room and housekeeping
     * requests send whatever these hold.
     */
    var propertySpiritCode: String = ""
    var reservationNameId: String = ""
    var reservationId: String = ""
    var cardNumber: String = ""
    var rateCode: String = ""
    var cardType: String = ""
    var roomNumber: String = ""
    var phoneNumber: String = ""
    var lastName: String = ""
    var customerNote: String = ""

    /**
     * Shared by getCheckInFields, requestRoomSelectionInfo, requestHousekeepingOptions and submit.
     * Observers tell the calls apart by the data type on success or by the EnhanceCheckInApiType
     * on error. Being a SingleLiveEvent, each value is delivered once, and a later call replaces
     * an undelivered earlier one.
     */
    private val mutableCheckInFields = SingleLiveEvent<ApiResult<*>>()
    val checkInFieldsState: LiveData<ApiResult<*>>
        get() = mutableCheckInFields

    /**
     * Kept apart from mutableCheckInFields so that deep-link loads and flow steps never overwrite
     * each other's state.
     */
    private val mutableDeepLinkState = SingleLiveEvent<ApiResult<*>>()
    val deepLinkState: LiveData<ApiResult<*>>
        get() = mutableDeepLinkState

    /**
     * Grows by one ETA line per submitArrivalDepartureTime, such as "ETA 15:30 ETD undecided", and
     * by "Success" or "Failure" per submit.
     */
    val submissionLog = mutableListOf<String>()

    // The stay being checked in, as CICOCheckInActivityV4 binds it from the stay it was opened
    // with; the check-in screens show it and read the arrival and departure dates from it.
    var propertyDisplayName: String = ""
    val propertyName: String get() = propertyDisplayName
    var countryCode: String = ""
    var daysBetween: Int = 0
    val stayNights: Int get() = daysBetween
    var checkOutTime: String? = null
    var reservationCheckIn: String = ""
    var reservationCheckOut: String = ""
    val arrivalDate: String get() = reservationCheckIn
    val departureDate: String get() = reservationCheckOut
    var displayStatus: String = ""
    /**
     * Both this and supportPhone return phoneNumber.
     */
    val propertyPhoneNumber: String get() = phoneNumber
    val supportPhone: String get() = phoneNumber
    // The hotel asks housekeeping questions ("ENHANCED" housekeeping mode).
    var enhancedType: Boolean = false
    var enhancedRateCardMissing: Boolean = false
    var enhancedSourceCardMissing: Boolean = false
    /**
     * Both this and isEnhancedHousekeepingEnabled() report enhancedType.
     */
    val isHousekeepingEnabled: Boolean get() = enhancedType
    fun isEnhancedHousekeepingEnabled(): Boolean = enhancedType

    // A screen asks to leave the check-in (the host confirms first).
    val cancelRequests = MutableLiveData<Boolean>()
    /**
     * The same object as cancelRequests, so a write through either name reaches observers of both.
     */
    val cancelClicked: MutableLiveData<Boolean> get() = cancelRequests

    // The arrival and departure times the guest picks among the hotel's half hours.
    val checkInTimeList: ArrayList<String> by lazy { getEtaTimeOptions() }
    /**
     * Like checkInTimeList, this list is built on its first read from whatever checkInFields holds
     * at that moment. Later changes to checkInFields do not rebuild it.
     */
    val checkOutTimeList: ArrayList<String> by lazy { getEtdTimeOptions() }
    var selectedCheckInTime: String = ""
    var selectedCheckOutTime: String = ""
    /**
     * Unlike the lazy lists, these two are recomputed on every read.
     */
    val defaultCheckInTime: String get() = getCheckInTimeValue()
    val defaultCheckOutTime: String get() = getCheckOutTimeValue()
    var isCheckOutUndecided: Boolean = false
    val isDepartureUndecided: Boolean get() = isCheckOutUndecided
    val arrivalTime: String get() = selectedCheckInTime
    val departureTime: String get() = selectedCheckOutTime

    // The steps of the check-in the guest has been through (for the flow's log and analytics).
    val completedSteps = mutableListOf<String>()
    val visitedSteps = mutableListOf<String>()
    val selectedSteps = mutableListOf<String>()

    // Each enhanced check-in call reports here: room selection, housekeeping questions, submit.
    val enhanceCheckInResult: LiveData<ApiResult<*>> get() = checkInFieldsState
    /**
     * apiResult, viewState and enhanceCheckInResult all return checkInFieldsState. An observer of
     * any of them therefore also receives getCheckInFields results and the Loading states.
     */
    val apiResult: LiveData<ApiResult<*>> get() = checkInFieldsState
    val viewState: LiveData<ApiResult<*>> get() = checkInFieldsState

    val currentQuestion: Question? get() = housekeepingQuestion
    val question: Question? get() = housekeepingQuestion
    /**
     * Returns the Job so that a caller can wait for the questions to arrive or cancel the request.
     */
    fun fetchHousekeepingQuestions(): Job = requestHousekeepingOptions()

    // The rooms the guest may pick instead of the assigned one.
    val availableRooms: List<com.lanrivo.v4.models.cico.RoomInfo>
        get() = roomSelectionInfo?.let { it.equivalents + it.upgrades } ?: emptyList()
    /**
     * The header and the caption both show the room selection message. Both are null until
     * requestRoomSelectionInfo succeeds, and availableRooms is empty until then.
     */
    val roomSelectionHeader: String? get() = roomSelectionInfo?.message
    val roomInfoCaption: String? get() = roomSelectionInfo?.message

    /**
     * submit reads this choice. A select type of "RECOMMEND" sends no room update.
     */
    fun updateSelectedRoom(info: SelectRoomInfo) {
        selectRoomInfo = info
    }

    /**
     * The guest's arrival (and departure, unless undecided) go with the check-in; the next step is
     * the choice of room.
     */
    fun submitArrivalDepartureTime() {
        // Only the arrival goes into checkInRequestFields here; the departure stays in
        // selectedCheckOutTime for submit. The eta must be stored before requestRoomSelectionInfo,
        // because that request sends it.
        checkInRequestFields.eta = selectedCheckInTime
        submissionLog.add("ETA $selectedCheckInTime ETD ${if (isCheckOutUndecided) "undecided" else selectedCheckOutTime}")
        requestRoomSelectionInfo()
    }

    // The confirm screen's links.
    val termsClicked = SingleLiveEvent<Unit>()
    val paymentClicked = SingleLiveEvent<Unit>()
    val helpClicked = SingleLiveEvent<Unit>()

    // The confirm step's rows (CicoCheckInFlowBinding): which rows show, the verified ID document,
    // and the edit links that go back to the time and room steps (editStep: "1" times, "2" room).
    val arrivalVisibility: LiveData<Int> = MutableLiveData(View.VISIBLE)
    val departureVisibility: LiveData<Int> = MutableLiveData(View.VISIBLE)
    val roomVisibility: LiveData<Int> = MutableLiveData(View.VISIBLE)
    /**
     * Follows mutableCardVisibility, which only updateCardVisibility changes.
     */
    val paymentVisibility: LiveData<Int> get() = mutableCardVisibility
    // the verified ID document's line (and its icon) shows once a document is verified, and the
    // line then names it
    val termsVisibility: LiveData<Int> by lazy { MediatorLiveData(View.GONE).apply { addSource(documentType) { value = ViewUtils.nullGoneVisibility(it) } } }
    val verifiedDocument: LiveData<String> get() = documentType
    /**
     * Tapping the verify-info link fires helpClicked, the same event as the help link.
     */
    val verifyInfoLinkListener = View.OnClickListener { helpClicked.value = Unit }
    val editStep = SingleLiveEvent<String>()
    fun onCheckTimeClick() { editStep.value = "1" }
    fun onRoomClick() { editStep.value = "2" }

    /** Submits the check-in with the card on file or the card just given. */
    fun setOldCardSelected(useCardOnFile: Boolean) = submit(useCardOnFile)

    /**
     * A hidden card always forces both status rows to GONE, whatever the status is. A shown card
     * derives the two rows from the status in opposite senses (nonNull versus null). postValue
     * lets this run off the main thread.
     */
    private fun updateCardVisibility(visible: Boolean, status: String?) {
        mutableCardVisibility.postValue(ViewUtils.booleanVisibility(visible))

        if (visible == false) {
            mutableStatusVisibility.postValue(View.GONE)
            mutableStatusTextVisibility.postValue(View.GONE)
        } else {
            mutableStatusVisibility.postValue(ViewUtils.nonNullGoneVisibility(status))
            mutableStatusTextVisibility.postValue(ViewUtils.nullGoneVisibility(status))
        }
    }

    /**
     * When hidden, both the address row and the name row go GONE. When visible, both rows are
     * derived from the address argument, one through nullGoneVisibility and the other through
     * nonNullGoneVisibility.
     */
    private fun updateDocumentVisibility(visible: Boolean, address: String?, name: String?) {
        mutableDocumentVisibility.postValue(ViewUtils.booleanVisibility(visible))

        if (visible == false) {
            mutableAddressVisibility.postValue(View.GONE)
            mutableNameVisibility.postValue(View.GONE)
        } else {
            mutableAddressVisibility.postValue(ViewUtils.nullGoneVisibility(address))
            mutableNameVisibility.postValue(ViewUtils.nonNullGoneVisibility(address))
        }
    }

    /**
     * Passes the current title as the status for the status rows.
     */
    fun setCardVisibility(cardVisible: Boolean) {
        updateCardVisibility(cardVisible, title.value)
    }


    fun clearCardNumber(s: String) {

    }

    /**
     * The older load path. It uses propertiesRetrofitService and reports Loading, Success or Error
     * on checkInResult. A missing contact info or rate code skips the call and ends as an Error
     * built from Failure(null, null).
     */
    fun getDefaultCheckInFields(
            stayViewInfo: StayViewInfo
    ) {
        scope.launch {
            checkInResult.value = CheckInResult.Loading
            val result = if (stayViewInfo.propertyContactInfo.isNullOrEmpty() || stayViewInfo.reservationRateCode.isNullOrEmpty()) {
                NetworkResult.Failure(null, null)
            } else {
                awaitResult(propertiesRetrofitService.getCheckInFields(
                        stayViewInfo.propertyContactInfo ?: "",
                        stayViewInfo.reservationRateCode ?: ""
                ))
            }

            // Any result other than Success, including the guard's Failure, becomes Error with
            // whatever getApiErrorOrNull extracts.
            when(result){
                is NetworkResult.Success->{
                    checkInResult.value = CheckInResult.Success(
                            result.data
                    )
                }

                else->{
                    checkInResult.value = CheckInResult.Error(
                            result.getApiErrorOrNull()
                    )
                }
            }
        }
    }

    /**
     * The older submit. It sends checkInRequestFields as it stands, so the eta must already be
     * set. Success publishes Idle rather than Success. The reservation is then marked CHECK_IN in
     * reservationsRepository before the stays refresh.
     */
    fun checkIn() {
        scope.launch {
            checkInResult.value = CheckInResult.Loading
            val result = if (propertySpiritCode.isEmpty() || reservationNameId.isEmpty()) {
                NetworkResult.Failure(null, null)
            } else {
                awaitResult(propertiesRetrofitService.submitCheckIn(
                        propertySpiritCode,
                        reservationNameId,
                        checkInRequestFields
                ))
            }

            when(result){
                NetworkResult.Loading -> Unit
                is NetworkResult.Success->{
                    checkInResult.value = CheckInResult.Idle
                    reservationsRepository.applyCheckInOutAction(reservationId, reservationNameId, "CHECK_IN")
                    refreshMyStays()
                }

                is NetworkResult.Failure->{
                    checkInResult.value = CheckInResult.Error(
                            result.error
                    )
                }
            }
        }
    }

    /**
     * Gives the current time in the property's zone, named by checkInFields.eta.timezone, with ""
     * when absent. It returns null when getTimeZone gives no zone.
     */
    fun checkInDateTime(): DateTime? {

        return DateUtils.getTimeZone(
                        checkInFields?.eta?.timezone ?: ""
                )?.let { zone ->
            DateUtils.getCurrentTime(zone)
        }
    }

    /**
     * Passed as the status to updateCardVisibility and as the name to updateDocumentVisibility.
     */
    private val title = MutableLiveData<String>()

    private val mutableDocumentType = MutableLiveData<String>()
    val documentType: LiveData<String>
        get() = mutableDocumentType

    /**
     * Each visibility below starts from booleanVisibility(false) until one of the update methods
     * posts a value.
     */
    private val mutableDocumentVisibility =
            MutableLiveData<Int>(ViewUtils.booleanVisibility(false))
    val documentVisibility: LiveData<Int>
        get() = mutableDocumentVisibility

    private val mutableCardVisibility =
            MutableLiveData<Int>(ViewUtils.booleanVisibility(false))

    private val mutableAddressVisibility =
            MutableLiveData<Int>(ViewUtils.booleanVisibility(false))
    val addressVisibility: LiveData<Int>
        get() = mutableAddressVisibility

    private val mutableNameVisibility =
            MutableLiveData<Int>(ViewUtils.booleanVisibility(false))
    val nameVisibility: LiveData<Int>
        get() = mutableNameVisibility

    private val mutableStatusVisibility =
            MutableLiveData<Int>(ViewUtils.booleanVisibility(false))
    val statusVisibility: LiveData<Int>
        get() = mutableStatusVisibility

    private val mutableStatusTextVisibility =
            MutableLiveData<Int>(ViewUtils.booleanVisibility(false))
    val statusTextVisibility: LiveData<Int>
        get() = mutableStatusTextVisibility

    val confirmEvent = SingleLiveEvent<Unit>()
    val completionEvent = SingleLiveEvent<Unit>()

    val clickEvent = SingleLiveEvent<Unit>()



    /**
     * postValue lets these events fire from any thread; observers get the value on the main
     * thread.
     */
    fun fireCompletionEvent() {
        completionEvent.postValue(Unit)
    }

    fun fireConfirmEvent(){
        confirmEvent.postValue(Unit)
    }

    /**
     * The tapped view is ignored; every tap fires the same clickEvent.
     */
    val clickListener = View.OnClickListener { view: View ->
        clickEvent.postValue(Unit)
    }

    /**
     * Finds the display name for the card code in the map from CardStorage by the first
     * case-insensitive key match; for example, code "vi" matches key "VI". Without a code no
     * coroutine starts. Any exception, including a failed cast of a key or value to String, leaves
     * creditCardName unchanged.
     */
    fun getCreditCardName() {
        checkInFieldsLiveData.value?.creditCard?.code?.let {
            scope.launch {
                try {
                    val cardNames = CardStorage.getCardNames(appContext)
                    if (cardNames != null) {
                        for (entry in cardNames.entries) {
                            val code = entry.key as String
                            val name = entry.value as String
                            if (code.equals(it, ignoreCase = true)) {
                                creditCardName.value = name
                                break
                            }
                        }
                    }
                } catch (e: Exception) {
                    // ignored: the card name stays unset
                }
            }
        }
    }

    fun getEtaDisplayTime() : String {
        // Uses the guest's ETA rounded to a half hour. If that is null or empty, it uses the
        // property's current time of day, rounded. It returns "" only when both are null.
        var  start = checkInFieldsLiveData.value?.eta?.guestRes_ETA?.let { TimeSlotUtils.roundToHalfHour(it) }
        if(TextUtils.isEmpty(start))  start=TimeSlotUtils.roundToHalfHour(Utils.formatTimeOfDay( checkInFieldsLiveData.value?.eta?.zoneInfo))
        return  start?:""

    }

    /**
     * Builds the arrival choices from the 48 slots, comparing "HH:mm" strings, which sort in time
     * order because they are zero-padded. The start is the property's current time, or "15:00"
     * with no zone, raised to eta.startTime if that is later. The end is eta.endTime, or "23:30".
     * For example, a current time of 16:10, a start of 14:00 and an end of 22:00 give the 12 slots
     * from "16:30" to "22:00".
     */
    fun getEtaTimeOptions() : ArrayList<String> {

        val slots: ArrayList<String> = generateTimeSlots()
        var end = slots.last<String>()

        val checkInTime:String = "15:00"

        var timeStart = checkInDateTime()?.toString("HH:mm") ?: checkInTime // default time check-in

        checkInFields?.let { eta ->

            eta.eta?.let {

                // Round-tripping through parseDateTime normalises the time to "HH:mm". An
                // unparseable or missing time yields null and leaves the bound unchanged.
                DateUtils.parseDateTime(it.startTime, "HH:mm")?.toString("HH:mm")?.let { dateTime ->
                    if (timeStart < dateTime) {
                        timeStart = dateTime
                    }
                }
                DateUtils.parseDateTime(it.endTime, "HH:mm")?.toString("HH:mm")?.let { dateTime ->
                    end = dateTime
                }
            }
        }

        val timeSlots = ArrayList<String>()
        when {
            // A start later than "23:30", such as "23:45", leaves no slot that day, so the list is
            // just "00:00". An end earlier than the start gives an empty list.
            timeStart > slots.last() -> timeSlots.add(slots.first())
            else -> slots.forEach { when {
                it < timeStart -> { /*skip*/ }
                it > end -> { /*skip*/ }
                else -> timeSlots.add(it)

            }


            }
        }
        return  timeSlots
    }

    /**
     * Builds the departure choices from etd.startTime (default "00:00") up to an end that defaults
     * to "12:00". With lateCheckoutAllowed, the end becomes etd.endTime even if that is earlier.
     * Without it, the end is the later of "12:00" and etd.endTime. For example, an endTime of
     * 11:00 gives an end of 12:00 without late checkout and 11:00 with it. Both bounds are
     * inclusive.
     */
    fun getEtdTimeOptions() : ArrayList<String> {
        val slots: ArrayList<String> = generateTimeSlots()
        var start = slots.first<String>()
        var end = "12:00"
        checkInFields?.let { etd ->
            etd.etd?.let {

                DateUtils.parseDateTime(it.startTime, "HH:mm")?.toString("HH:mm")?.let { dateTime ->
                    start = dateTime
                }

                DateUtils.parseDateTime(it.endTime, "HH:mm")?.toString("HH:mm")?.let { dateTime ->
                    if(it.lateCheckoutAllowed) {
                        end = dateTime
                    }else if (dateTime > end) {
                        end = dateTime
                    }
                }
            }
        }

        val timeSlots = ArrayList<String>()
        slots.forEach {
            when {
                it < start -> { /*skip*/
                }
                it > end -> { /*skip*/
                }
                else -> timeSlots.add(it)
            }
        }
        return  timeSlots
    }

    /**
     * Keeps the slots at or after the property's current time of day. For example, "14:10" keeps
     * the 19 slots from "14:30" to "23:30". The comparison is a plain string comparison, so it
     * follows time order only when formatTimeOfDay returns the same zero-padded "HH:mm" form.
     */
    fun getFutureTimeOptions() : ArrayList<String> {
        val slots: ArrayList<String> = generateTimeSlots()
        val currentTime = checkInFieldsLiveData.value?.eta?.zoneInfo
        val time = Utils.formatTimeOfDay(currentTime)

        val finalizedSlots = mutableListOf<String>()
        for (slot in slots) {
            if (slot >= time) {
                finalizedSlots.add(slot)
            }
        }

        val newList: ArrayList<String> = ArrayList()
        newList.addAll(finalizedSlots)
        return  newList
    }

    // Half-hour slots from "00:00" to "23:30".
    private fun generateTimeSlots(): ArrayList<String> {
        val slots = ArrayList<String>()
        for (hour in 0..23) {
            // Locale.ENGLISH keeps the digits ASCII, so the slot strings compare and parse the
            // same way on every device locale.
            val hourTitle = String.format(Locale.ENGLISH, "%02d", hour)
            for (minute in 0..59 step 30) {
                val minuteTitle = String.format(Locale.ENGLISH, "%02d", minute)
                slots.add(hourTitle + ":" + minuteTitle)
            }
        }

        return slots
    }



    /**
     * Passes the document type's string directly because postValue has not yet updated
     * documentType.value when the visibilities are recomputed. The current card flag decides
     * whether the document rows show.
     */
    fun onDocumentTypeSelected(documentType: NorrilinIDValidation.DocumentType) {
        mutableDocumentType.postValue(documentType.toString())
        updateDocumentVisibility(
                /*visible = */isCreditCardVisible,
                /*address = */documentType.toString(),
                /*name = */title.value
        )
    }

    /**
     * Stores the flag and reapplies the document visibilities with the last document type
     * delivered.
     */
    fun applyCreditCardVisibility(creditCard: Boolean) {
        isCreditCardVisible = creditCard
        updateDocumentVisibility(
                /*visible = */isCreditCardVisible,
                /*address = */documentType.value,
                /*name = */title.value
        )
    }

    /**
     * Order of preference: the guest's ETA unless it is "00:00", then the property check-in time,
     * then eta.startTime, then "15:00". For example, an ETA of "00:00" with a property time of
     * "16:00" gives "16:00". The trailing elvis covers a null from any branch.
     */
    fun getCheckInTimeValue(): String {
        var value = "15:00"
        checkInFields?.eta?.let {
            value = when {
                it.guestResEta.isNotNullOrEmpty() &&
                        it.guestResEta != "00:00" -> it.guestResEta
                it.propertyCheckinTime.isNotNullOrEmpty() ->
                    it.propertyCheckinTime
                it.startTime.isNotNullOrEmpty() ->
                    it.startTime
                else -> value
            } ?: value
        }
        return value
    }

    /**
     * Same preference order for departure: the guest's ETD unless it is "00:00", then the property
     * checkout time, then etd.endTime, then "12:00".
     */
    fun getCheckOutTimeValue(): String {
        var value = "12:00"
        checkInFields?.etd?.let {
            value = when {
                it.guestResEtd.isNotNullOrEmpty() &&
                        it.guestResEtd != "00:00" -> it.guestResEtd
                it.propertyCheckoutTime.isNotNullOrEmpty() ->
                    it.propertyCheckoutTime
                it.endTime.isNotNullOrEmpty() ->
                    it.endTime
                else -> value
            } ?: value
        }
        return value
    }




    /**
     * Rounds the property check-in time to a half hour, converts it through getUniversalTime on
     * 12-hour devices, and fills it into the hotel_check_in_time string. It returns "" when there
     * is no eta or the rounded time is null or blank.
     */
    fun getCheckInTimeText(): String {
        var value = ""
        checkInFieldsLiveData.value?.eta?.let { eta ->
            TimeSlotUtils.roundToHalfHour(eta.propertyCheckinTime)?.let {
                if (it.isBlank().not()) {
                    
                    var checkinTime = it
                    if (Utils.is12HourClock()) {
                        checkinTime = Utils.getUniversalTime(eta.zoneInfo, it, "HH:mm")
                    }
                    value = String.format((HyattApplication.getContext().getString(R.string.hotel_check_in_time)), checkinTime)
                }
            }
        }
        return value
    }

    /**
     * Unlike the other enhanced calls, this posts no Loading first. Success publishes the whole
     * mapped response and keeps its first question of type "HOUSEKEEPING", or null if there is
     * none. Failure clears the question, so a later submit sends no housekeeping actions.
     */
    fun requestHousekeepingOptions():Job {
        return scope.launch {
            val result = awaitResult(
                    stayRetrofitService.fetchCicoQuestions(
                            propertySpiritCode,
                            reservationNameId,
                            "HOUSEKEEPING"
                    ))

            val mapResult = result.map {
                questionResponseModelsAdapters.mapQuestionResponse(it)
            }
            when (mapResult) {
                NetworkResult.Loading -> Unit
                is NetworkResult.Success -> {
                    mutableCheckInFields.value = ApiResult.Success(mapResult.data)
                    housekeepingQuestion = mapResult.data.questions.firstOrNull {
                        it.type == "HOUSEKEEPING"
                    }
                }
                is NetworkResult.Failure -> {
                    housekeepingQuestion = null
                    mutableCheckInFields.value = ApiResult.Error(
                            mapResult.error, EnhanceCheckInApiType.ENHANCE_HOUSEKEEPING
                    )
                }
            }
        }
    }

    fun requestRoomSelectionInfo() {
        scope.launch {
            mutableCheckInFields.postValue(ApiResult.Loading)

            // Sends the stored eta ("" if none), the room's ready and upgraded flags (false
            // without fields) and rateCode.
            val apiResult = propertiesApiRetrofitService.getRoomSelection(
                    propertySpiritCode,
                    reservationNameId,
                    checkInRequestFields.eta ?: "",
                    checkInFields?.roomFeatures?.ready ?: false,
                    checkInFields?.roomFeatures?.upgraded ?: false,
                    rateCode )

            val mapResult = awaitResult(apiResult).map {
                roomSelectionInfoModelsAdapters.mapRoomSelectionInfo(it)
            }
            when(mapResult) {
                NetworkResult.Loading -> Unit
                is NetworkResult.Success -> {
                    // The result is published before roomSelectionInfo is stored. A failure leaves
                    // any earlier roomSelectionInfo in place.
                    mutableCheckInFields.value = ApiResult.Success(mapResult.data)
                    roomSelectionInfo = mapResult.data
                }

                is NetworkResult.Failure -> {
                    mutableCheckInFields.value = ApiResult.Error(
                            mapResult.error,
                            EnhanceCheckInApiType.ENHANCE_ROOM_SELECTION
                    )
                }
            }

        }
    }

    /**
     * Refreshes the my stays pages.
     */
    fun refreshMyStays(){
        MyStaysUtils.refresh(myStaysUtilsFactory)
    }

    /**
     * The v4 load path, with the same guard as getDefaultCheckInFields. The mapped fields are only
     * published on mutableCheckInFields; checkInFields is not assigned here.
     */
    fun getCheckInFields(stayViewInfo: StayViewInfo) {
        scope.launch {
            mutableCheckInFields.postValue(ApiResult.Loading)
            val mapResult =
                    if (stayViewInfo.propertyContactInfo.isNullOrEmpty()
                            || stayViewInfo.reservationRateCode.isNullOrEmpty()
                    )
                        NetworkResult.Failure(null, null)
                    else
                        awaitResult(propertiesApiRetrofitService.getCheckInFields(
                                stayViewInfo.propertyContactInfo ?:"",
                                stayViewInfo.reservationRateCode ?: ""
                        ))
                            .map {
                                checkInFieldsModelsAdapters.toCheckInFieldsResult(it)
                            }
            when(mapResult) {
                is NetworkResult.Success -> {
                    mutableCheckInFields.postValue(ApiResult.Success(mapResult.data))
                }
                else -> {
                    mutableCheckInFields.postValue(ApiResult.Error(
                            mapResult.getApiErrorOrNull(),
                            EnhanceCheckInApiType.ENHANCE_CHECK_IN_FIELD))
                }
            }
        }
    }

    /**
     * The parameter shadows the propertySpiritCode property, which this call leaves unchanged.
     */
    fun fetchPropertyFlagForDeepLink(propertySpiritCode:String){
        scope.launch {
            mutableDeepLinkState.postValue(ApiResult.Loading)
            val apiCompletableDeferred = svcCicoRetrofitService.fetchPilotFeatures(
                    propertySpiritCode
            )
            val flagResult = awaitResult(apiCompletableDeferred).map{
                svcCICOFlagAdapters.mapSvcCicoFlag(it)
            }
            when(flagResult){
                NetworkResult.Loading -> Unit
                is NetworkResult.Success ->{
                    mutableDeepLinkState.postValue(ApiResult.Success(flagResult.data))
                }
                is NetworkResult.Failure -> {
                    mutableDeepLinkState.postValue(ApiResult.Error(
                            flagResult.error,
                            EnhanceCheckInApiType.ENHANCE_DEEP_LINK
                    ))
                }
            }
        }
    }

    /**
     * Null ids are sent as "" because this path has no empty-value guard. Both parameters shadow
     * the properties of the same names, which stay unchanged.
     */
    fun getCheckInFieldsForDeepLink(propertySpiritCode: String?,reservationNameId : String?) {
        scope.launch {
            mutableDeepLinkState.postValue(ApiResult.Loading)
            val mapResult =
                   awaitResult(propertiesApiRetrofitService.getCheckInFields(
                                propertySpiritCode ?:"",
                                reservationNameId ?: ""
                        )).map {
                                checkInFieldsModelsAdapters.toCheckInFieldsResult(it)
                            }
            when(mapResult) {
                NetworkResult.Loading -> Unit
                is NetworkResult.Success -> {
                    mutableDeepLinkState.postValue(ApiResult.Success(mapResult.data))
                }
                is NetworkResult.Failure -> {
                    mutableDeepLinkState.postValue(ApiResult.Error(
                            mapResult.error,
                            EnhanceCheckInApiType.ENHANCE_DEEP_LINK))
                }
            }
        }
    }

    fun submit(useCardOnFile: Boolean){
        scope.launch {
            mutableCheckInFields.value = ApiResult.Loading

            // A select type of "RECOMMEND" (any case) sends no room update. Otherwise the update
            // is built from the select type and the room type, with "" for any missing part.
            val updateRoom = if (selectRoomInfo?.selectType
                            .equalsIgnoreCase("RECOMMEND"))
                null else
                UpdateRoom(
                        selectRoomInfo?.selectType ?:"",
                        selectRoomInfo?.roomInfo?.roomType ?: ""
                )

            // The departure time the guest picked goes as the etd; it is null when the guest is
            // undecided or picked none.
            val note = if (!isCheckOutUndecided && selectedCheckOutTime.length >0) selectedCheckOutTime else null

            // Takes the first selected answer's action, then the first selected child's action
            // under it. For example, answer 3 with child 7 gives [3, 7].
            val ancillaries = ArrayList<Int>()
            housekeepingQuestion?.answers?.firstOrNull { it.selected }?.let {
                ancillaries.add(it.action)
                it.children.firstOrNull{ it.selected }?.let {
                    ancillaries.add(it.action)
                }
            }
            val profileUpdate = checkInRequestFields.eta ?: ""

            val multiPayMethods = ArrayList<String>()

            // Only positive actions are copied; for example, [3, -1] becomes [3].
            val priorityCheckIn = ArrayList<Int>()
            ancillaries.forEach {
                when (it>0) {
                    true -> priorityCheckIn.add(it)
                    false -> priorityCheckIn
                }
            }

            // Arguments are positional: card choice, room update, the eta as profileUpdate, the
            // departure note, empty pay methods, then the priority actions.
            val checkInRequestBody = CheckInRequestBody(
                    useCardOnFile,
                    updateRoom,
                    profileUpdate,
                    note,
                    multiPayMethods,
                    priorityCheckIn
            )

            val checkInResult = if (propertySpiritCode.isEmpty() || reservationNameId.isEmpty()) {
                NetworkResult.Failure(null, null)

            } else {
                val result = propertiesApiRetrofitService.checkIn(
                        propertySpiritCode, reservationNameId, checkInRequestBody
                )
                awaitResult(result).map { checkInResponseModelsAdapters.mapCheckInResponse(it) }
            }

            // Any non-Success, including the empty-id guard, publishes an Error tagged
            // ENHANCE_SUBMIT. Success marks the reservation CHECK_IN, refreshes the stays and
            // appends "Success" to the log.
            when(checkInResult) {
                is NetworkResult.Success -> {
                    mutableCheckInFields.value = ApiResult.Success(checkInResult.data)
                    reservationsRepository.applyCheckInOutAction(reservationId,reservationNameId,"CHECK_IN")
                    refreshMyStays()
                    submissionLog.add("Success")
                }
                else -> {
                    mutableCheckInFields.value = ApiResult.Error(
                            checkInResult.getApiErrorOrNull(),
                            EnhanceCheckInApiType.ENHANCE_SUBMIT
                    )
                    submissionLog.add("Failure")
                }
            }

        }
    }




}

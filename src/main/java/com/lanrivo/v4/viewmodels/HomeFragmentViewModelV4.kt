/*
 * Backs the home screen: it feeds the UI the shown stays, a no-stay background, per-stay content
 * cards, the welcome header and navigation events through LiveData. The main path is
 * updateStaysList. It filters the stays from myStaysUtils and picks a StaysState. It posts that
 * state only when it changed, then starts a content card fetch and, for logged-in users with
 * stays, a mobile key refresh. Card responses are stored and later read back per stay by
 * getContentCardsForStay, while filterOutMembershipCategories and insertPreviewOffersCategory
 * reshape category lists for display. User actions record analytics and post a HomeEvent, and
 * updateStaysJob and contentCardsJob keep at most one stays refresh and one current card fetch.
 */
package com.lanrivo.v4.viewmodels

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.Ralmemex.hyt.R
import com.Ralmemex.hyt.repository.AccountRepository
import com.Ralmemex.hyt.repository.MemberRepository
import com.Ralmemex.hyt.restservice.HyattError
import com.Ralmemex.hyt.restservice.model.cico.CheckOutFields
import com.Ralmemex.hyt.restservice.model.offers.PropertyPromo
import com.Ralmemex.hyt.utils.ScopedViewModel
import com.Ralmemex.hyt.utils.MyStaysUtils
import com.Ralmemex.hyt.utils.ServiceFactory as MyStaysUtilsFactory
import com.Ralmemex.hyt.mobilekey.MobileKeyManager
import com.Ralmemex.hyt.appstate.SessionCache as HyattAppStateManager
import com.lanrivo.v4.models.ApiError
import com.lanrivo.v4.models.ApiResult
import com.lanrivo.v4.models.getApiErrorOrNull as toApiErrorOrNull
import com.lanrivo.v4.models.member.GeneralOffersDto
import com.lanrivo.v4.models.property.PropertyDetailV4
import com.lanrivo.v4.models.reservation.PropertyInfo
import com.lanrivo.v4.models.reservation.ReservationInfo
import com.lanrivo.v4.models.stay.ContentCard
import com.lanrivo.v4.models.stay.ContentCardCategoryType
import com.lanrivo.v4.models.stay.ContentCardType
import com.lanrivo.v4.models.stay.ContentCardsCategory
import com.lanrivo.v4.models.stay.ContentCardsRequestDto
import com.lanrivo.v4.models.stay.ContentCardsResponseDto
import com.lanrivo.v4.models.stay.ReservationStayCode
import com.lanrivo.v4.models.stay.StayStatus
import com.lanrivo.v4.models.stay.StayViewInfo
import com.lanrivo.v4.models.stay.lookupContentCardType
import com.lanrivo.v4.models.display.displayStatus
import com.lanrivo.v4.models.display.reservationStayCode
import com.lanrivo.v4.models.display.stayStatus
import com.lanrivo.v4.models.offline.OfflineBackground
import com.lanrivo.v4.repositories.ContentCardsRepository
import com.lanrivo.v4.repositories.NoStayBgRepository
import com.lanrivo.v4.repositories.OffersRepository
import com.lanrivo.v4.repositories.PropertyV4Repository
import com.lanrivo.v4.network.addons.MobileKeyApi
import com.lanrivo.v4.utils.CollectionUtils
import com.lanrivo.v4.utils.GsonParser
import com.lanrivo.v4.utils.SingleLiveEvent
import com.lanrivo.v4.utils.equalsIgnoreCase
import com.lanrivo.v4.utils.fromHtml
import com.lanrivo.v4.analytics.LandingPageAnalytics
import com.lanrivo.v4.viewmodels.databinding.TargetWelcomeData
import com.lanrivo.v4.viewmodels.databinding.WelcomeViewModel
import com.lanrivo.v4.widgets.StayViewActionsV4
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.logging.Logger2 as Logger
import java.util.ArrayList

/**
 * The factory is used only once, in init, to build myStaysUtils; every other dependency is kept as
 * a property.
 */
class HomeFragmentViewModelV4(
    private val appContext: Context,
    private val accountRepository: AccountRepository,
    myStaysUtilsFactory: MyStaysUtilsFactory,
    private val reservationEqualityChecker: GsonParser<ReservationInfo>,
    private val noStayBgRepository: NoStayBgRepository,
    private val propertyV4Repository: PropertyV4Repository,
    private val contentCardsRepository: ContentCardsRepository,
    private val offersRepository: OffersRepository,
    private val homeScreenAnalyticsControllerV4: LandingPageAnalytics,
    private val mobileKeysRetrofitService: MobileKeyApi
) : ScopedViewModel() {

    /**
     * Being lateinit, reading it before it has been assigned from outside throws
     * UninitializedPropertyAccessException.
     */
    lateinit var memberRepository: MemberRepository

    /**
     * Handle of the latest stays refresh; updateStaysList uses it to drop calls while one runs,
     * and the key-refresh coroutine compares against it to tell whether its refresh is still the
     * newest.
     */
    private var updateStaysJob: Job? = null

    /**
     * Handle of the last content card fetch, cancelled by updateContentCardsList before it starts
     * another.
     */
    private var contentCardsJob: Job? = null

    /**
     * Assigned once in init; filterHomeStayViewInfos reads the stays list from it on every
     * refresh.
     */
    private val myStaysUtils: MyStaysUtils

    //region LiveData
    private val _welcomeData = MutableLiveData<WelcomeViewModel>()
    val welcomeDataLiveData: LiveData<WelcomeViewModel> = _welcomeData
    
    /**
     * Every user action ends by posting one HomeEvent here; clearNavigationEvent replaces the held
     * event with NoOpEvent.
     */
    private val _navigationEvents = SingleLiveEvent<HomeEvent>()
    val navigationEventsLiveData: LiveData<HomeEvent> = _navigationEvents
    
    /**
     * Posted on every updateStaysList run, even when _staysState is left as it was.
     */
    private val _stayViewInfoList = MutableLiveData<List<StayViewInfo>>()
    val stayViewInfoListLiveData: LiveData<List<StayViewInfo>> = _stayViewInfoList
    
    /**
     * Its value before a refresh is what updateStaysList compares the new state against to decide
     * whether to post.
     */
    private val _staysState = MutableLiveData<StaysState>()
    val staysStateLiveData: LiveData<StaysState> = _staysState
    
    /**
     * isContentCardsRequestChanged and getContentCardsForStay both read these entries by index,
     * pairing entry i with request i or stay i.
     */
    private val _contentCardsResponses = MutableLiveData<List<ContentCardsResponseDto>>()
    val contentCardsResponsesLiveData: LiveData<List<ContentCardsResponseDto>> = _contentCardsResponses
    
    /**
     * Shared by requestGeneralOffers, loadPropertyDetail and requestWrittenDirections, so a
     * Success may hold a general offer, a PropertyDetailV4 or directions data; an observer has to
     * know which request it made last.
     */
    private val _generalOffersResult = MutableLiveData<Resource<*>>()
    val generalOffersResultLiveData: LiveData<Resource<*>> = _generalOffersResult
    
    /**
     * Each requestCheckOutFields call posts Loading, then one Success or Error.
     */
    private val _checkOutFieldsResult = MutableLiveData<CheckOutFieldsResult>()
    val checkOutFieldsResultLiveData: LiveData<CheckOutFieldsResult> = _checkOutFieldsResult


    //endregion

    //region private helper methods
    private fun isContentCardsRequestChanged(requestsList: ArrayList<ContentCardsRequestDto>): Boolean {
        // Returns true when a fetch is needed: there are no stored responses, the counts differ,
        // or some index has a type or source that differs ignoring case. Example: stored responses
        // for [code A at P1] and requests for [code A at P1, code B at P2] have sizes 1 and 2, so
        // the result is true. The value read is the last one delivered to the main thread, not one
        // still pending from postValue.
        val existingResponsesList = _contentCardsResponses.value

        if (existingResponsesList == null ||
            existingResponsesList.size != requestsList.size) {
            return true
        }

        // The entries are matched by position, so the same requests in a different order also
        // count as changed.
        for (listIndex in existingResponsesList.indices) {
            if (!existingResponsesList[listIndex].type.equals(
                    requestsList[listIndex].type, true) ||
                !existingResponsesList[listIndex].source.equals(
                    requestsList[listIndex].source, true)) {
                return true
            }
        }

        return false
    }



    /**
     * Compares the lists pairwise using reservationEqualityChecker on reservationInfo only, so
     * changes in other StayViewInfo fields are not seen here. It returns true for a null old list
     * or a size change, and false only when every pair is equal.
     */
    private fun isStayViewReservationDataChanged(
        existingStays: List<StayViewInfo>?,
        newStayViewInfoList: List<StayViewInfo>
    ): Boolean {
        //null checks
        if (existingStays == null) {
            Logger.log("[hasStayViewReservationDataChanged] existing stay view list null; new list is non-null; data changed")
            return true
        }
        //check sizes
        if (existingStays.size != newStayViewInfoList.size) {
            Logger.log("[hasStayViewReservationDataChanged] list size changed - old size=${existingStays.size} - new size=${newStayViewInfoList.size}")
            return true
        }
        // The index walks existingStays in step with the new list; the sizes were checked equal
        // above, so it stays in range.
        var newListIndex = 0
        newStayViewInfoList.forEach { newStayInfo ->
            val cacheStayInfo = existingStays[newListIndex]
            // The first unequal pair ends the scan with true.
            if (!reservationEqualityChecker.isEqual(cacheStayInfo.reservationInfo, newStayInfo.reservationInfo)) {
                return true
            }
            ++newListIndex
        }
        //no change detected
        return false
    }

    /**
     * Builds the home list in two passes: it drops completed stays, then keeps those that are
     * current or within 24 hours. When none of those qualify, it keeps every remaining stay whose
     * check-in date equals that of the first remaining stay. Example: remaining stays check in on
     * day 10, day 10 and day 14, and none is current or near, so both day-10 stays are returned.
     * If every stay is complete the result is empty.
     */
    private fun filterHomeStayViewInfos(): List<StayViewInfo> {
        // A null list from myStaysUtils is treated as having no stays.
        val unfilteredHomeStayViewInfoList = myStaysUtils.getStayViewInfoList() ?: emptyList()
        val homeStayViewInfoList = ArrayList<StayViewInfo>()
        unfilteredHomeStayViewInfoList.forEach { stayViewInfo ->
            if (stayStatus(stayViewInfo) != StayStatus.StayComplete) {
                homeStayViewInfoList.add(stayViewInfo)
            }
        }
        var finalHomeStayViewInfoList = ArrayList<StayViewInfo>()
        homeStayViewInfoList.forEach { loopStayInfo ->
            if (loopStayInfo.isCurrent || loopStayInfo.isWithin24Hours) {
                finalHomeStayViewInfoList.add(loopStayInfo)
            }
        }

        if (finalHomeStayViewInfoList.isNotEmpty()) {
            Logger.log("[updateStaysList] current stays and/or upcoming stays with check in date for tomorrow exist")
        } else {
            Logger.log("[updateStaysList] no current stays or upcoming stays with check in date for tomorrow; retrieve the stay(s) with the earliest check in date")
            // The first entry is taken as the earliest, so the order given by getStayViewInfoList
            // decides which stays are picked; with no remaining stays this is null and nothing is
            // added.
            val earliestCheckInDate = homeStayViewInfoList.firstOrNull()?.checkInDate
            finalHomeStayViewInfoList = ArrayList<StayViewInfo>()

            homeStayViewInfoList.forEach { loopStayInfo ->
                if (loopStayInfo.checkInDate == earliestCheckInDate) {
                    finalHomeStayViewInfoList.add(loopStayInfo)
                }
            }
        }

        Logger.log("[updateStaysList] finalHomeStayViewInfoList=$finalHomeStayViewInfoList")

        return finalHomeStayViewInfoList
    }

    /**
     * Builds one request per shown stay, in the same order, from its stay code and
     * propertyContactInfo; with no stays it sends a single NO_UPCOMING_STAY request with no
     * property.
     */
    private fun updateContentCardsList(stayViewInfoList: List<StayViewInfo>) {
        // The cards of an earlier stays list still on their way are dropped, so a late answer
        // cannot replace the cards of the stays shown.
        contentCardsJob?.cancel()
        contentCardsJob = scope.launch {
            val contentCardsRequest = ArrayList<ContentCardsRequestDto>()

            if (stayViewInfoList.isEmpty()) {
                //just retrieve content for ReservationStayCode.NO_UPCOMING_STAY

                contentCardsRequest.add(
                    ContentCardsRequestDto(
                        ReservationStayCode.NO_UPCOMING_STAY.name,
                        null)
                )
            } else {
                stayViewInfoList.forEach { stayInfo ->
                    contentCardsRequest.add(ContentCardsRequestDto(
                        reservationStayCode(stayInfo).name,
                        stayInfo.propertyContactInfo)
                    )
                }
            }

            // When the requests match the stored responses nothing is fetched and the earlier
            // cards stay in place.
            if (isContentCardsRequestChanged(contentCardsRequest)) {
                Logger.log("[updateContentCardsList] try to update content cards data from cache or network")
                // The whole stored list is replaced, so responses for stays no longer shown are
                // dropped.
                _contentCardsResponses.postValue(
                        contentCardsRepository.getContentCardsList(contentCardsRequest))
            }
        }
    }

    //endregion

    //region public methods for welcome data

    fun loadMemberInfo(showWelcomeAnimation: Boolean, isMemberUser: Boolean) {
        // Members with the animation flag see a sequence: EmptyPlaceholder, then Welcome after the
        // start delay, then Tier after the switch interval; without the flag they go straight to
        // Tier. Non-members get Welcome with no login info, posted at once from the calling
        // thread.
        if (isMemberUser) {
            scope.launch {
                if (!showWelcomeAnimation) {
                    _welcomeData.postValue(WelcomeViewModel(appContext, accountRepository.loginInfo,
                        TargetWelcomeData.Tier))
                } else {
                    _welcomeData.postValue(WelcomeViewModel(appContext, accountRepository.loginInfo,
                        TargetWelcomeData.EmptyPlaceholder))
                    // Both waits come from integer resources in milliseconds, so the timing can
                    // change without touching this code.
                    val startDelayMs = appContext.resources.getInteger(R.integer.v4_member_info_welcome_message_start_delay_ms)
                    delay(startDelayMs.toLong())
                    _welcomeData.postValue(WelcomeViewModel(appContext, accountRepository.loginInfo,
                        TargetWelcomeData.Welcome))
                    val switchDurationMs = appContext.resources.getInteger(R.integer.v4_member_info_welcome_message_switch_to_tier_interval_ms)
                    delay(switchDurationMs.toLong())
                    _welcomeData.postValue(WelcomeViewModel(appContext, accountRepository.loginInfo,
                        TargetWelcomeData.Tier))
                }
            }
        } else {
            // Only this path passes the fourth argument, false; the member paths rely on its
            // default.
            _welcomeData.postValue(WelcomeViewModel(appContext, null,
                TargetWelcomeData.Welcome, false))
        }
    }

    fun loadPropertyDetail(propertyCode: String?) {
        // A null or empty code returns without posting, so observers keep the previous Resource.
        if (propertyCode.isNullOrEmpty()) {
            return
        }
        // Results arrive through listener callbacks rather than a coroutine: Loading when the load
        // starts, then Success with a possibly null detail, or Error.
        propertyV4Repository.loadPropertyV4(propertyCode, object : PropertyV4Repository.PropertiesListener {
            override fun onPropertyLoaded(propertyDetail: PropertyDetailV4?) {
                _generalOffersResult.postValue(Resource.Success(propertyDetail))
            }

            override fun onLoadStarted() {
                _generalOffersResult.postValue(Resource.Loading)
            }

            override fun onError(error: ApiError?) {
                // A null ApiError gives an Error with no payload.
                _generalOffersResult.postValue(Resource.Error(error?.toDto()))
            }
        })
    }

    //endregion

    //region public methods for home screen ui

    fun onAmenitiesClicked(stayViewInfo: StayViewInfo) {
        homeScreenAnalyticsControllerV4.trackAction("amenities", stayViewInfo)
        _navigationEvents.postValue(HomeEvent.Amenities(stayViewInfo.propertyContactInfo))
    }

    fun onActivitiesClicked(stayViewInfo: StayViewInfo) {
        homeScreenAnalyticsControllerV4.trackAction("activities", stayViewInfo)
        _navigationEvents.postValue(HomeEvent.AreaAttractions(stayViewInfo.propertyContactInfo))
    }

    fun onBookingClicked(stayViewInfo: StayViewInfo?) {
        homeScreenAnalyticsControllerV4.trackAction("booking", stayViewInfo)
        _navigationEvents.postValue(HomeEvent.Booking)
    }

    fun onWebLaunch(url: String?) {
        _navigationEvents.postValue(HomeEvent.WebLaunch(url))
    }

    /**
     * The when is used as a value over the Cta enum, so it must cover every constant; adding a Cta
     * will not compile until a branch is added here.
     */
    fun onCtaClicked(cta: StayViewActionsV4.Cta, stayViewInfo: StayViewInfo) {
        homeScreenAnalyticsControllerV4.trackCta(cta, stayViewInfo)
        val ctaEvent: HomeEvent = when(cta) {
            StayViewActionsV4.Cta.CHECK_IN -> HomeEvent.CheckIn(stayViewInfo)
            StayViewActionsV4.Cta.CHECK_OUT -> HomeEvent.CheckOut(stayViewInfo)
            StayViewActionsV4.Cta.ADD_ON -> HomeEvent.AddOn(stayViewInfo)
            StayViewActionsV4.Cta.ROOM_NUMBER -> HomeEvent.MyRoom(stayViewInfo)
            StayViewActionsV4.Cta.LIVE_CHAT -> HomeEvent.LiveChat(stayViewInfo)
            StayViewActionsV4.Cta.UPGRADE -> HomeEvent.Upgrade(stayViewInfo)
        }
        _navigationEvents.postValue(ctaEvent)
    }

    fun onDiningClicked(stayViewInfo: StayViewInfo) {
        homeScreenAnalyticsControllerV4.trackAction("dining", stayViewInfo)
        _navigationEvents.postValue(HomeEvent.Dining(stayViewInfo.propertyContactInfo))
    }

    fun onDreamMapClicked(stayViewInfo: StayViewInfo?) {
        homeScreenAnalyticsControllerV4.trackAction("dream_map", stayViewInfo)
        _navigationEvents.postValue(HomeEvent.DreamMap)
    }

    fun onMemberInfoClick() {
        _navigationEvents.postValue(HomeEvent.OpenAccount)
    }

    fun onGeneralActionClicked() {
        _navigationEvents.postValue(HomeEvent.ExploreAll)
    }

    fun onHeadspaceCardClicked(contentCard: ContentCard, stayViewInfo: StayViewInfo?) {
        // Only the three listed card types get an analytics name; any other type is tracked with
        // an empty event name but still navigates.
        val eventName = when (contentCard.lookupContentCardType()) {
            ContentCardType.HEADSPACE_REFLECT -> "globallanding_card_headspace_reflect"
            ContentCardType.HEADSPACE_SLEEP -> "globallanding_card_headspace_sleep"
            ContentCardType.HEADSPACE_UNWIND -> "globallanding_card_headspace_unwind"
            else -> ""
        }
        homeScreenAnalyticsControllerV4.trackAction(eventName, stayViewInfo)

        // Falls back to an empty property code when there is no stay or it has no
        // propertyContactInfo, because the event field is a non-null String.
        val spiritCode = if (stayViewInfo == null) "" else stayViewInfo.propertyContactInfo?: ""
        _navigationEvents.postValue(
            HomeEvent.HeadSpace(contentCard, spiritCode, displayStatus(stayViewInfo?.reservationInfo)))
    }

    fun onMeetingsAndEventsClicked(url: String?, stayViewInfo: StayViewInfo?) {
        homeScreenAnalyticsControllerV4.trackAction("meetings_and_events", stayViewInfo)
        _navigationEvents.postValue(HomeEvent.WebLaunch(url))
    }

    fun onEmptyActionClicked() {
        _navigationEvents.postValue(HomeEvent.CloseOverlay)
        homeScreenAnalyticsControllerV4.trackAction("close_overlay", null)
    }

    fun onExploreBenefitsClicked(stayViewInfo: StayViewInfo?, url: String?) {
        homeScreenAnalyticsControllerV4.trackAction("tap_explore_the_benefits", stayViewInfo)
        _navigationEvents.postValue(HomeEvent.Membership(url))
    }

    fun onInklNewsOfferClicked(stayViewInfo: StayViewInfo, ctaUrl: String?) {
        homeScreenAnalyticsControllerV4.trackAction("inkl_news_offer", stayViewInfo)
        _navigationEvents.postValue(HomeEvent.NewsAggregator(stayViewInfo, ctaUrl))
    }

    fun onPropertyAddressClicked(propertyInfo: PropertyInfo?, stayViewInfo: StayViewInfo?) {
        _navigationEvents.postValue(HomeEvent.PropertyAddress(propertyInfo))
        homeScreenAnalyticsControllerV4.trackMap(stayViewInfo)
    }

    fun clearNavigationEvent() {
        _navigationEvents.postValue(HomeEvent.NoOpEvent)
    }

    fun onSpaClicked(url: String?, stayViewInfo: StayViewInfo?) {
        homeScreenAnalyticsControllerV4.trackAction("spa", stayViewInfo)
        _navigationEvents.postValue(HomeEvent.WebLaunch(url))
    }

    fun onStayDetailClicked(stayViewInfo: StayViewInfo) {
        _navigationEvents.postValue(HomeEvent.StayDetail(stayViewInfo))
        homeScreenAnalyticsControllerV4.trackMyStay(stayViewInfo)
    }

    fun onTransportationClicked(stayViewInfo: StayViewInfo) {
        homeScreenAnalyticsControllerV4.trackAction("transportation", stayViewInfo)
        _navigationEvents.postValue(HomeEvent.Transportation(stayViewInfo.propertyContactInfo))
    }

    fun onAreaAttractionsClicked(url: String?) {
        _navigationEvents.postValue(HomeEvent.WebLaunch(url))
    }

    /**
     * A missing property code or rate code is sent as an empty string. Any result other than
     * ApiResult.Success is reported as Error with whatever ApiError the result yields, which may
     * be null.
     */
    fun requestCheckOutFields(stayViewInfo: StayViewInfo) {
        scope.launch {
            _checkOutFieldsResult.postValue(CheckOutFieldsResult.Loading)
            val result = propertyV4Repository.getCheckOutFields(
                stayViewInfo.propertyContactInfo ?: "",
                stayViewInfo.reservationRateCode ?: ""
            )
            if (result is ApiResult.Success) {
               _checkOutFieldsResult.postValue(CheckOutFieldsResult.Success(result.data))
            } else {
               _checkOutFieldsResult.postValue(CheckOutFieldsResult.Error(result.toApiErrorOrNull()))
            }
        }
    }

    /**
     * The callback reads the general offers from the session cache rather than from apiResult, and
     * posts only the first one. Example: if the request returns but the cache is empty, an Error
     * is posted carrying the error taken from apiResult.
     */
    fun requestGeneralOffers() {
         _generalOffersResult.postValue(Resource.Loading)
        offersRepository.requestGeneralOffers { apiResult: ApiResult<GeneralOffersDto> ->
            val generalOffers = HyattAppStateManager.getInstance().generalOffers
            if (CollectionUtils.isNotNullOrEmpty(generalOffers)) {
                _generalOffersResult.postValue(Resource.Success(generalOffers.firstOrNull()))
            } else {
                val apiError = apiResult.toApiErrorOrNull()
                _generalOffersResult.postValue(Resource.Error(apiError?.toDto()))
            }
        }
    }

    /**
     * An empty code returns without posting. Only Success and Failure results post a follow-up to
     * Loading.
     */
    fun requestWrittenDirections(spiritCode: String) {
        if (spiritCode.isEmpty()) {
            return
        }
        scope.launch {
            _generalOffersResult.postValue(Resource.Loading)
            val result = propertyV4Repository.requestWrittenDirection(spiritCode)
            if (result is ApiResult.Success) {
               _generalOffersResult.postValue(Resource.Success(result.data))
            } else if (result is ApiResult.Failure) {
               _generalOffersResult.postValue(Resource.Error(result.error?.toDto()))
            }

        }
    }

    /**
     * Refreshes the stays shown on home. A call made while the previous refresh is still running
     * is dropped rather than queued, so newer data is only picked up by a later call.
     */
    fun updateStaysList() {
        Logger.log("[updateStaysList]")
        val existingJobInstance = updateStaysJob
        if (existingJobInstance != null && !existingJobInstance.isCompleted) {
            Logger.log("[updateStaysList] job not yet completed; bypass call and wait for original job to finish")
            return
        }

        updateStaysJob = scope.launch {
            // This refresh's own job, kept so the key-refresh coroutine can tell whether a newer
            // refresh has replaced it.
            val refreshJob = coroutineContext[Job]
            val finalHomeStayViewInfoList = filterHomeStayViewInfos()
            // Captured before any post in this run, so the early offline post below does not
            // affect the change check.
            val existingStayInfo = _staysState.value

            _stayViewInfoList.postValue(finalHomeStayViewInfoList)

            // Choice of state: StayInfo when stays exist; otherwise online promos when the request
            // succeeds and valid promos remain, else the offline background. Example: promos
            // [(url, name), (url, blank name)] leave one valid promo, which gives
            // NoStayBgOnlineData with a single entry.
            val staysState: StaysState = if (finalHomeStayViewInfoList.isNotEmpty()) {
                StaysState.StayInfo(finalHomeStayViewInfoList)
            } else {

                //retrieve the offline version first so the UI has something to show
                //while the online data is loaded
                val noStayBgOffline = noStayBgRepository.retrieveOfflineNoStayBg()

                //if no cached imagery is available, post the offline data early; it stays
                //on screen if the network call fails
                if (!noStayBgRepository.hasCachedPropertyPromos()) {
                    Logger.log("[updateStaysList] posting NoStayBgOfflineData early to be shown in the UI while the online data is loaded from the network")
                    _staysState.postValue(StaysState.NoStayBgOfflineData(noStayBgOffline))
                }

                val apiResultPropertyPromos = noStayBgRepository.requestPropertyPromos()

                if (apiResultPropertyPromos is ApiResult.Success) {
                    // A promo needs both a non-blank image URL and a non-blank name; if none
                    // remain, the offline background is used as if the request had failed.
                    val validPropertyPromos =
                        apiResultPropertyPromos.data.propertyPromos.filter { propertyPromo ->
                            !propertyPromo.propertyImageUrl.isBlank() &&
                                    !propertyPromo.propertyName.isBlank()
                        }

                   if (validPropertyPromos.isNotEmpty()) {
                       val propertyPromosList = validPropertyPromos

                       StaysState.NoStayBgOnlineData(propertyPromosList, noStayBgOffline)
                   } else {
                       StaysState.NoStayBgOfflineData(noStayBgOffline)
                   }
                } else {
                    StaysState.NoStayBgOfflineData(noStayBgOffline)
                }
            }

            // The value is null when the old state was not a stay list, so the check below then
            // rests on equality alone.
            val isStayViewReservationDataChanged = if (existingStayInfo is StaysState.StayInfo) {
                isStayViewReservationDataChanged(existingStayInfo.stayViewInfoList, finalHomeStayViewInfoList)
            } else {
                null
            }

            // Data-class equality compares the variant and its fields. For two StayInfo states, a
            // reservation difference found by the checker forces a post even when the lists
            // compare equal. Example: on the first run the old state is null, so the states
            // differ, the state is posted and cards are fetched; this also reposts an offline
            // state that was already posted early.
            if (existingStayInfo == staysState && isStayViewReservationDataChanged != true) {
                Logger.log("[updateStaysList] no updates to stays info; bypass sending livedata update")
            } else {
                Logger.log("[updateStaysList] stays info changed or reservation data updated; sending new data over livedata")
                _staysState.postValue(staysState)
                // Content cards are refreshed only when the stays state is posted.
                updateContentCardsList(finalHomeStayViewInfoList)
            }

            // This is launched on scope, not as a child of this refresh. The refresh job can
            // therefore complete, and a new updateStaysList can start, while keys are still
            // updating.
            if (finalHomeStayViewInfoList.isNotEmpty() && HyattAppStateManager.getInstance().isLoggedIn) {
                //mobile key updates run in their own coroutine on the view model scope
                scope.launch {
                    // refreshKeys finishes before updateStays runs, and both get the same filtered
                    // list.
                    MobileKeyManager.getInstance().refreshKeys(finalHomeStayViewInfoList, mobileKeysRetrofitService)
                    MobileKeyManager.getInstance().updateStays(finalHomeStayViewInfoList)

                    // Posts the same state again after key refresh so observers redraw stay cards
                    // with updated mobile key data, even though the state object is unchanged.
                    // Skipped once a newer stays refresh has started, so its state is kept.
                    if (updateStaysJob === refreshJob) {
                        _staysState.postValue(staysState)
                    }
                }
            }
        }
    }

    /**
     * Returns a new list without categories whose type is MEMBERSHIP ignoring case; the rest keep
     * their order, and the input is not changed.
     */
    fun filterOutMembershipCategories(list: List<ContentCardsCategory>): List<ContentCardsCategory> {
        val filteredContentCardsCategories = ArrayList<ContentCardsCategory>()

        list.forEach {
            if (!ContentCardCategoryType.MEMBERSHIP.name.equalsIgnoreCase(it.type)) {
                filteredContentCardsCategories.add(it)
            }
        }

        return filteredContentCardsCategories
    }

    /**
     * Adds a PREVIEW_OFFERS category right after the promos and offers category, built from the
     * general offers in the session cache. The input list is returned as it was when that category
     * has no GENERAL_OFFERS card or the cache holds no offers.
     */
    fun insertPreviewOffersCategory(list: List<ContentCardsCategory>): List<ContentCardsCategory> {
        //locate the promos and offers category
        val promosAndOffersCategory =
            list.firstOrNull { ContentCardCategoryType.PROMOS_AND_OFFERS.name.equalsIgnoreCase(it.type) }

        val onePropertyOfferContentCard = promosAndOffersCategory?.cards?.firstOrNull() {
            ContentCardType.GENERAL_OFFERS.name.equalsIgnoreCase(it.type)
        }

        // don't display preview offers category if no one-prop offer content card
        // was included in the cards response
        if (onePropertyOfferContentCard == null) {
            return list
        }

        val generalOffers = HyattAppStateManager.getInstance().generalOffers

        if (CollectionUtils.isNotNullOrEmpty(generalOffers)) {
            // One card per offer: UNKNOWN type, the tagLine turned from HTML into plain text, the
            // image and CTA URLs, and the offer's index.
            val offerContentCards = ArrayList<ContentCard>()

            for (contentCardIndex in generalOffers.indices) {
                offerContentCards.add(
                    ContentCard(
                        ContentCardType.UNKNOWN.name,
                        generalOffers[contentCardIndex].tagLine?.fromHtml()?.toString(),
                        generalOffers[contentCardIndex].imageUrl,
                        generalOffers[contentCardIndex].ctaUrl,
                        contentCardIndex,
                        "",
                        null
                    )
                )
            }

            val finalContentCardsCategories = list.toMutableList()
            // indexOf finds the category by equality. Example: a promos category at index 2 gives
            // insert position 3; an index of -1 would place the new category at the end.
            val offersCategoryIndex = finalContentCardsCategories.indexOf(promosAndOffersCategory)

            // The new category takes the promos category's priority, or 0 when it has none.
            finalContentCardsCategories.add(
                if (offersCategoryIndex + 1 > 0) offersCategoryIndex + 1 else finalContentCardsCategories.size,
                ContentCardsCategory(
                    ContentCardCategoryType.PREVIEW_OFFERS.name,
                    null,
                    promosAndOffersCategory?.priority?: 0,
                    offerContentCards))
            return finalContentCardsCategories
        } else {
            return list
        }
    }

    /**
     * Returns the card categories for the stay at stayInfoIndex. When there is no stay or no
     * reservationInfo, only a NO_UPCOMING_STAY type is matched. No match gives an empty list.
     */
    fun getContentCardsForStay(stayInfoIndex: Int, stayViewInfo: StayViewInfo?): List<ContentCardsCategory> {
        var finalStayCodeName = ReservationStayCode.NO_UPCOMING_STAY.name
        var finalStayPropertyCode: String? = null
        val contentCardsResponses: List<ContentCardsResponseDto> =
            _contentCardsResponses.value ?: emptyList()

        if (stayViewInfo?.reservationInfo != null) {
            finalStayCodeName = reservationStayCode(stayViewInfo).name
            finalStayPropertyCode = stayViewInfo.propertyContactInfo
            // Fast path: the response at the stay's own index is used when its type and source
            // match. Example: stayInfoIndex 1 with only one stored response fails this check, so
            // the search below runs over all responses.
            if (contentCardsResponses.size > stayInfoIndex &&
                contentCardsResponses[stayInfoIndex].type.equals(finalStayCodeName, ignoreCase = true) &&
                contentCardsResponses[stayInfoIndex].source.equals(finalStayPropertyCode, ignoreCase = true)) {
                return contentCardsResponses[stayInfoIndex].categories
            }
        }

        // The first response whose type matches wins, and it must also match the property code
        // when there is a reservation.
        val contentCardsResponse = contentCardsResponses.firstOrNull {
            if (finalStayCodeName == ReservationStayCode.NO_UPCOMING_STAY.name) {
                //just check for stay code if no stay present
                it.type.equals(finalStayCodeName, ignoreCase = true)
            } else {
                it.type.equals(finalStayCodeName, ignoreCase = true) &&
                        it.source.equals(finalStayPropertyCode, ignoreCase = true)
            }
        }

        return contentCardsResponse?.categories ?: emptyList()
    }

    //endregion

    init {
        // myStaysUtils is a val, so this single assignment is the only one it gets.
        myStaysUtils = myStaysUtilsFactory.create()
    }


    /**
     * Result wrapper for _generalOffersResult; Loading and Error are typed Nothing, so they fit
     * any Resource<T>.
     */
    sealed class Resource<out T> {
        object Loading : Resource<Nothing>()
        data class Success<T>(val result: T) : Resource<T>()
        /**
         * The error defaults to null, as when a failure carries no ApiError.
         */
        data class Error(val hyattError: HyattError? = null) : Resource<Nothing>()
    }

    /**
     * Unlike Resource.Error, Error here keeps the ApiError itself rather than a converted DTO.
     */
    sealed class CheckOutFieldsResult {
        object Loading : CheckOutFieldsResult()
        data class Success(val result: CheckOutFields) : CheckOutFieldsResult()
        data class Error(val error: ApiError? = null) : CheckOutFieldsResult()
    }

    /**
     * What the home stay area shows: the stay list or a no-stay background. The variants are data
     * classes, which lets updateStaysList compare old and new states with ==.
     */
    sealed class StaysState {
        data class NoStayBgOfflineData(val noStayBgOffline: OfflineBackground) : StaysState()
        /**
         * Keeps the offline background alongside the promos.
         */
        data class NoStayBgOnlineData(
            val propertyPromos: List<PropertyPromo>,
            val fallbackOffline: OfflineBackground
        ) : StaysState()
        data class StayInfo(val stayViewInfoList: List<StayViewInfo>) : StaysState()
    }

    /**
     * Navigation requests posted to _navigationEvents; objects carry no data, while data classes
     * carry the stay, property code or URL that the destination needs.
     */
    sealed class HomeEvent {
        object NoOpEvent : HomeEvent()
        object OpenAccount : HomeEvent()
        object ExploreAll : HomeEvent()
        object Booking : HomeEvent()
        object DreamMap : HomeEvent()
        data class CheckIn(val stayViewInfo: StayViewInfo) : HomeEvent()
        data class HotelDetail(val spiritCode: String?) : HomeEvent()
        object CloseOverlay : HomeEvent()
        data class Dining(val spiritCode: String?) : HomeEvent()
        data class Amenities(val spiritCode: String?) : HomeEvent()
        data class Transportation(val spiritCode: String?) : HomeEvent()
        data class AreaAttractions(val spiritCode: String?) : HomeEvent()
        data class WebLaunch(val url: String?) : HomeEvent()
        data class HeadSpace(
            val contentCard: ContentCard,
            val spiritCode: String,
            val operaStatus: String
        ) : HomeEvent()
        data class MyRoom(val stayViewInfo: StayViewInfo) : HomeEvent()
        data class NewsAggregator(
            val stayViewInfo: StayViewInfo,
            val url: String?
        ) : HomeEvent()
        data class Upgrade(val stayViewInfo: StayViewInfo) : HomeEvent()
        data class LiveChat(val stayViewInfo: StayViewInfo) : HomeEvent()
        data class AddOn(val stayViewInfo: StayViewInfo) : HomeEvent()
        data class CheckOut(val stayViewInfo: StayViewInfo) : HomeEvent()
        data class Membership(val url: String?) : HomeEvent()
        data class PropertyAddress(val propertyInfo: PropertyInfo?) : HomeEvent()
        data class StayDetail(val stayViewInfo: StayViewInfo) : HomeEvent()
    }
}

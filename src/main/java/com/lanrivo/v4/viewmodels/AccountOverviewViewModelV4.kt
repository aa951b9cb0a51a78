/*
 * Backs an account overview screen: it exposes LiveData for account, offer, benefit and
 * year-to-date (YTD) progress data, and it sends one-shot navigation commands through
 * navigationEvents. Each request method launches a coroutine in the inherited scope, sets its
 * UiState holder to Loading, then sets Success or Error from the ApiResult. Two pieces of shared
 * state are filled on first use and then reused: ytdProgress, which holds the YTD content
 * response, and brandItems, which holds the brand list. Callers can therefore trigger the clicks
 * in any order, and only the first successful fetch goes to the network.
 */
package com.lanrivo.v4.viewmodels

import android.view.View
import androidx.lifecycle.MutableLiveData
import com.Ralmemex.hyt.R
import com.Ralmemex.hyt.restservice.HyattError
import com.Ralmemex.hyt.restservice.model.MyAccountInfo
import com.Ralmemex.hyt.restservice.model.account.AccountChaseOffer
import com.Ralmemex.hyt.restservice.model.account.GlobalPromotionOffer
import com.Ralmemex.hyt.restservice.model.account.MemberBenefitBean
import com.Ralmemex.hyt.restservice.model.account.YtdProgressInfo
import com.Ralmemex.hyt.utils.FormatUtils
import com.Ralmemex.hyt.utils.ScopedViewModel
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.lanrivo.v4.models.ApiResult
import com.lanrivo.v4.models.brand.BrandInfoBean
import com.lanrivo.v4.models.brand.BrandInfoMapper
import com.lanrivo.v4.models.brand.BrandInfoRequestBody
import com.lanrivo.v4.models.brand.BrandItem
import com.lanrivo.v4.models.getApiErrorOrNull
import com.lanrivo.v4.models.map
import com.lanrivo.v4.models.property.BrandType
import com.lanrivo.v4.models.property.resolveBrandType
import com.lanrivo.v4.network.addons.AccountContentService
import com.lanrivo.v4.network.addons.BrandContentService
import com.lanrivo.v4.network.addons.MemberBenefitsService
import com.lanrivo.v4.network.addons.OffersApi
import com.lanrivo.v4.network.awaitResult
import com.lanrivo.v4.repositories.ContentRepository
import com.lanrivo.v4.utils.SingleLiveEvent
import com.lanrivo.v4.widgets.ConfirmCallback
import kotlinx.coroutines.launch

/**
 * Three of the services feed the UiState holders. The brand service and the mapper together fill
 * brandItems on demand.
 */
class AccountOverviewViewModelV4(
    private val brandInfoAdapter: BrandInfoMapper,
    private val brandInfoRetrofitService: BrandContentService,
    private val offersRetrofitService: OffersApi,
    private val accountApiRetrofitService: MemberBenefitsService,
    private val contentApiRetrofitService: AccountContentService
) : ScopedViewModel() {
    /**
     * Stays null until onYtdClick gets a successful response with non-empty contents. After that,
     * YTD clicks are answered from this cache without another request.
     */
    private var ytdProgress: YtdProgressInfo? = null
    private val accountInfoData = MutableLiveData<MyAccountInfo>()
    private val chaseOfferData = MutableLiveData<AccountChaseOffer>()
    private val ytdEnabledData = MutableLiveData<Boolean>()
    private val greetingData = MutableLiveData<String>()
    private val secondaryTextData = MutableLiveData<String>()
    private val offersVisibleData = MutableLiveData<Boolean>()
    private val chaseOfferShownData = MutableLiveData<Boolean>()
    private val resourceStateData = MutableLiveData<ResourceState>()
    private val memberBenefitsData = MutableLiveData<MemberBenefitBean>()
    private val benefitsVisibleData = MutableLiveData<Boolean>()
    /**
     * Carries the content value (the link) for the YTD row that was clicked, as a single event.
     */
    val ytdLinkData = SingleLiveEvent<String>()
    /**
     * Every navigation method posts here with postValue, so posting works from any thread.
     */
    val navigationEvents = SingleLiveEvent<OverviewAction>()
    /**
     * The star projection lets each holder carry a Success with its own payload type: a member
     * benefits bean, a parsed offers list or YTD content.
     */
    val memberBenefitsState = MutableLiveData<UiState<*>>()
    val offersState = MutableLiveData<UiState<*>>()
    val ytdState = MutableLiveData<UiState<*>>()
    /**
     * Whether this list is empty decides whether a brand explorer click answers at once or first
     * fetches "brand_details".
     */
    val brandItems = arrayListOf<BrandItem>()

    /**
     * Each getter returns the backing MutableLiveData itself, not a read-only view, so observers
     * can also write to it.
     */
    val accountInfo: MutableLiveData<MyAccountInfo> get() = accountInfoData
    val chaseOffer: MutableLiveData<AccountChaseOffer> get() = chaseOfferData
    val ytdEnabled: MutableLiveData<Boolean> get() = ytdEnabledData
    val greeting: MutableLiveData<String> get() = greetingData
    val secondaryText: MutableLiveData<String> get() = secondaryTextData
    val offersVisible: MutableLiveData<Boolean> get() = offersVisibleData
    val chaseOfferShown: MutableLiveData<Boolean> get() = chaseOfferShownData
    val resourceState: MutableLiveData<ResourceState> get() = resourceStateData
    val memberBenefits: MutableLiveData<MemberBenefitBean> get() = memberBenefitsData
    val benefitsVisible: MutableLiveData<Boolean> get() = benefitsVisibleData

    /**
     * Maps the callback outcome to a resource state: cancel gives AFTER and confirm gives BEFORE.
     */
    val pageScrollListener = object: ConfirmCallback {
        override fun onCancel() {
            resourceStateData.value = ResourceState.AFTER
        }

        override fun onConfirm() {
            resourceStateData.value = ResourceState.BEFORE
        }
    }

    /**
     * Gives the three visibility flags a definite false before any request runs, so observers
     * first see false rather than no value.
     */
    init {
        benefitsVisibleData.value = false
        ytdEnabledData.value = false
        chaseOfferShownData.value = false
    }

    /**
     * Chooses the content key from the clicked view: the base points row uses
     * basePointsContentKey, and any other view uses qualifyingNightsContentKey. It returns
     * silently when there is no cached progress or its contents are null.
     */
    private fun postYtdLinkFor(itemViewId: View) {
        val ytdContent = ytdProgress?.getContents() ?: return
        var contentKey = ContentRepository.qualifyingNightsContentKey
        if(itemViewId.id == R.id.ll_base_points) {
            contentKey = ContentRepository.basePointsContentKey
        }
        // only the first matching content entry is posted
        for (content in ytdContent) {
            val key = content.contentKey
            val value = content.contentValue
            // Keys are compared without regard to case. Entries with a null key or a null value
            // are skipped, so if no entry matches, nothing is emitted.
            if (key != null && value != null && contentKey.equals(key, ignoreCase = true)) {
                ytdLinkData.value = value
                return
            }
        }
    }

    fun openMemberProfile() {
        navigationEvents.postValue(OverviewAction.OpenMemberProfile)
    }

    /**
     * With a cached list, it looks the brand up and posts at once. With an empty list, it fetches
     * and caches first, so every click made while the list is still empty starts its own request.
     * If no item resolves to brandType, the event still posts, carrying null.
     */
    fun onBrandExplorerItemClick(brandType: BrandType) {
       if(brandItems.isNotEmpty()) {
           val brandItem =  brandItems.firstOrNull { resolveBrandType(it.name, it.brandKey) == brandType }
           navigationEvents.postValue(OverviewAction.BrandExplorerItem(brandItem))
       }else {
           scope.launch {
               val body = BrandInfoRequestBody("brand_details")
               // When toBrandInfoBean throws, the lambda returns a Failure object in place of a
               // bean, which is why the success branch below also checks the data type.
               val response = brandInfoRetrofitService.fetchBrandContent(body).awaitResult().map {
                       try {
                           brandInfoAdapter.toBrandInfoBean(it)
                       } catch (exception: Exception) {
                           ApiResult.Failure(exception, null)
                       }
                   }
               // Only a mapped BrandInfoBean fills the cache. On any other outcome the list stays
               // empty, so the next click requests again.
               if(response is ApiResult.Success && response.data is BrandInfoBean) {
                   brandItems.addAll((response.data as BrandInfoBean).contentValue.brandList)
                   val brandItem =  brandItems.firstOrNull { resolveBrandType(it.name, it.brandKey) == brandType }
                   navigationEvents.postValue(OverviewAction.BrandExplorerItem(brandItem))
               } else if (response is ApiResult.Failure) {
                   // failures are ignored
               }
           }
       }
    }

    fun onChaseOfferClick(accountChaseOffer: AccountChaseOffer) {
        navigationEvents.postValue(OverviewAction.DisplayOffer(accountChaseOffer))
    }

    fun openYtdDetails() {
        navigationEvents.postValue(OverviewAction.OpenYtdDetails)
    }

    fun openPointsHistory() {
        navigationEvents.postValue(OverviewAction.OpenPointsHistory)
    }

    fun onGlobalPromotionClick(globalPromotionOffer: GlobalPromotionOffer) {
        navigationEvents.postValue(OverviewAction.GlobalPromotion(globalPromotionOffer))
    }

    fun openMemberBenefits() {
        navigationEvents.postValue(OverviewAction.OpenMemberBenefits)
    }

    /**
     * The first click fetches both YTD keys. A success with empty or null contents still reports
     * Success in ytdState but is not cached, so the next click requests again. An error carries
     * the API error as a DTO, or null if the response has none.
     */
    fun onYtdClick(itemViewId: View) {
        if(ytdProgress == null) {
            scope.launch {
                ytdState.value = UiState.Loading
                // Builds a request body of the form {"keys": [qualifyingNightsContentKey,
                // basePointsContentKey]}, so one response serves both rows.
                val body = JsonObject()
                val array = JsonArray()
                array.add(ContentRepository.qualifyingNightsContentKey)
                array.add(ContentRepository.basePointsContentKey)
                body.add("keys", array)
                val response = contentApiRetrofitService.fetchAccountContent(body).awaitResult()
                if(response is ApiResult.Success) {
                    ytdState.value = UiState.Success(response.data)
                    val contents = response.data.getContents()
                    if(!contents.isNullOrEmpty()) {
                        ytdProgress = response.data
                        postYtdLinkFor(itemViewId)
                    }
                }else {
                    ytdState.value = UiState.Error(response.getApiErrorOrNull()?.toDto())
                }
            }
        } else postYtdLinkFor(itemViewId)
    }

    /**
     * Converts the raw response data to a string and parses it with FormatUtils.parseCustomOffers.
     * Nothing is cached, so each call makes a new request.
     */
    fun requestAccountOffers() {
        scope.launch {
            offersState.value = UiState.Loading
            val response = offersRetrofitService.getAccountOffers().awaitResult()
            if(response is ApiResult.Success) {
                val offersList = FormatUtils.parseCustomOffers(response.data.toString())
                offersState.value = UiState.Success(offersList)
            }else {
                offersState.value = UiState.Error(response.getApiErrorOrNull()?.toDto())
            }
        }
    }

    /**
     * Same flow as the offers request, but the response data is passed to Success unchanged.
     */
    fun requestMemberBenefits() {
        scope.launch {
            memberBenefitsState.value = UiState.Loading
            val response = accountApiRetrofitService.fetchMemberBenefits().awaitResult()
            if(response is ApiResult.Success) {
                memberBenefitsState.value = UiState.Success(response.data)
            }else {
                memberBenefitsState.value = UiState.Error(response.getApiErrorOrNull()?.toDto())
            }
        }
    }

    /**
     * A null offer is ignored. The shown flag is only ever set to true here and is never reset.
     */
    fun showChaseOffer(offer: AccountChaseOffer?) {
        if(offer != null) {
            chaseOfferData.value = offer
            chaseOfferShownData.value = true
        }
    }

    /**
     * Error holds an optional HyattError, which is null when the failed response carries no API
     * error.
     */
    sealed class UiState<out T> {
        data class Success<out T>(val result: T) : UiState<T>()
        data class Error(val hyattError: HyattError? = null) : UiState<Nothing>()
        object Loading : UiState<Nothing>()
    }

    fun openRewards() {
        navigationEvents.postValue(OverviewAction.OpenRewards)
    }

    /**
     * The screen-level destinations sent through navigationEvents. BrandExplorerItem holds null
     * when no cached brand matched the requested type.
     */
    sealed class OverviewAction {
        object OpenMemberProfile : OverviewAction()
        data class BrandExplorerItem(val brandItem: BrandItem?) : OverviewAction()
        data class GlobalPromotion(val globalPromotionOffer: GlobalPromotionOffer) : OverviewAction()
        data class DisplayOffer(val accountChaseOffer: AccountChaseOffer) : OverviewAction()
        object OpenMemberBenefits : OverviewAction()
        object OpenYtdDetails : OverviewAction()
        object OpenPointsHistory : OverviewAction()
        object OpenRewards: OverviewAction()
    }
}

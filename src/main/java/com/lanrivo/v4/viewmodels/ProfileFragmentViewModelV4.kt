/*
 * Backs the profile screen: signing out, loading account preferences, loading saved credit cards
 * and refreshing account info. Each operation writes to a private MutableLiveData exposed as a
 * read-only LiveData, from coroutines in the view model's scope, usually emitting Loading and then
 * Success, Error or Idle. Signing out clears local mobile keys before the server session is
 * deactivated. The three preference requests run concurrently but are checked in a fixed order,
 * filling one shared PreferenceInfoSetBean.
 */
package com.lanrivo.v4.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.Ralmemex.hyt.appstate.SessionCache
import com.Ralmemex.hyt.mobilekey.MobileKeyLogger
import com.Ralmemex.hyt.mobilekey.MobileKeyManager
import com.Ralmemex.hyt.repository.AccountRepository
import com.Ralmemex.hyt.restservice.model.makereservation.PreferenceInfoSetBean
import com.Ralmemex.hyt.utils.FormatUtils
import com.Ralmemex.hyt.utils.MyStaysUtils
import com.Ralmemex.hyt.utils.ScopedViewModel
import com.Ralmemex.hyt.utils.ServiceFactory
import com.lanrivo.v4.models.ApiResult
import com.lanrivo.v4.models.getApiErrorOrNull
import com.lanrivo.v4.models.map
import com.lanrivo.v4.models.member.CreditCard
import com.lanrivo.v4.models.member.CreditCardDtoMapper
import com.lanrivo.v4.models.member.CreditCardModelsDto
import com.lanrivo.v4.models.member.CreditCardModelsDtoList
import com.lanrivo.v4.network.addons.CreditCardApi
import com.lanrivo.v4.network.addons.MemberApi
import com.lanrivo.v4.network.addons.MemberProfileService
import com.lanrivo.v4.network.addons.MobileKeyApi
import com.lanrivo.v4.network.awaitResult
import com.lanrivo.v4.utils.CollectionUtils
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

class ProfileFragmentViewModelV4(
    private val accountRepository: AccountRepository,
    private val accountRetrofitService: MemberProfileService,
    private val memberRetrofitService: CreditCardApi,
    private val creditCardModelsAdapters: CreditCardDtoMapper,
    private val mobileKeysRetrofitService: MobileKeyApi,
    private val loginRetrofitService: MemberApi,
    private val myStaysUtilsFactory: ServiceFactory
) : ScopedViewModel() {

    /**
     * Empties the key store, then resets provider endpoints. Provider one is reset only once its
     * endpoint setup is complete, and is given the mobile key service. Provider two is reset
     * unconditionally with a null service. The logger is flushed last.
     */
    private fun clearMobileKeys() {
        // Just clear keys and make sure to deactivate anything that needs to be deactivated.
        MobileKeyManager.getInstance().clearAll()
        // If no provider is registered under this key, the block is skipped.
        MobileKeyManager.getInstance().getProvider(MobileKeyManager.KEY_PROVIDER_ONE)?.apply {
            if (isEndpointSetupComplete) {
                resetEndpoint("", mobileKeysRetrofitService)
            }
        }
        MobileKeyManager.getInstance().getProvider(MobileKeyManager.KEY_PROVIDER_TWO)?.apply {
            resetEndpoint("", null)
        }
        MobileKeyLogger.flush()
    }

    /**
     * Holds Loading while the deactivate request is in flight, Error with the API error on
     * failure, and Idle on success.
     */
    private val signOutResult = MutableLiveData<LoadResult<Unit>>()
    val signOutStatus: LiveData<LoadResult<Unit>> = signOutResult

    private fun sendSignOutRequest(shouldDeactivate: Boolean) {
        // Keys are cleared before the coroutine starts, so they are gone locally even if the
        // server call then fails.
        clearMobileKeys()

        scope.launch {
            signOutResult.value = LoadResult.Loading
            val result = loginRetrofitService.deactivateSession(shouldDeactivate).awaitResult()
            // Any result other than Failure takes the success branch.
            if (result is ApiResult.Failure) {
                signOutResult.value = LoadResult.Error(result.error?.toDto())
            } else {
                signOutResult.value = LoadResult.Idle
                MyStaysUtils.performAccountAction(myStaysUtilsFactory.create())
                // Receives the inverse flag, so signOut(true) ends in logout(false).
                SessionCache.getInstance().logout(!shouldDeactivate)
            }

        }
    }

    /**
     * When offline, only a toast is shown: keys stay in place and signOutStatus is not updated.
     */
    fun signOut(shouldDeactivate: Boolean) {
        if (FormatUtils.isNetworkConnected()) {
            sendSignOutRequest(shouldDeactivate)
        } else {
            FormatUtils.showNoNetworkToast()
        }
    }

    private val creditCardsResult = MutableLiveData<LoadResult<ArrayList<CreditCard>>>()
    val creditCards: LiveData<LoadResult<ArrayList<CreditCard>>> = creditCardsResult

    private val accountPreferencesResult = MutableLiveData<LoadResult<PreferenceInfoSetBean>>()
    val accountPreferences: LiveData<LoadResult<PreferenceInfoSetBean>> = accountPreferencesResult

    /**
     * One instance is reused across loads and posted in Success. Each step overwrites its field in
     * place, so fields set before a later failure keep their new values.
     */
    var preferenceInfo = PreferenceInfoSetBean()
        private set

    fun loadAccountPreferences() {
        if (FormatUtils.isNetworkConnected()) {
            scope.launch {
                accountPreferencesResult.value = LoadResult.Loading

                // All three requests start at once. They are awaited in the order language,
                // communication, room, so the first failure in that order is the one reported.
                // Results after it are never read.
                val emailLanguageDeferred = async {
                    accountRetrofitService.fetchPreferredLanguage().awaitResult()
                }
                val emailInfoDeferred = async {
                    accountRetrofitService.fetchCommunicationPreferences().awaitResult()
                }
                val roomPreferenceDeferred = async {
                    accountRetrofitService.fetchRoomPreference().awaitResult()
                }

                // Email language
                when(val emailLangResult = emailLanguageDeferred.await()) {
                    is ApiResult.Success -> preferenceInfo.emailLanguage = emailLangResult.data.language
                    else -> {
                        accountPreferencesResult.value = LoadResult.Error(emailLangResult.getApiErrorOrNull()?.toDto())
                        return@launch
                    }
                }

                // Email info
                when(val emailInfoApiResult = emailInfoDeferred.await()) {
                    is ApiResult.Success -> preferenceInfo.emailPreference = CollectionUtils.toArrayList(emailInfoApiResult.data.receiveCommunication)
                    else -> {
                        accountPreferencesResult.value = LoadResult.Error(emailInfoApiResult.getApiErrorOrNull()?.toDto())
                        return@launch
                    }
                }

                // Room preferences
                when(val roomResult = roomPreferenceDeferred.await()) {
                    is ApiResult.Success -> {
                        // A null room preference list is stored as an empty list.
                        preferenceInfo.roomPreference = CollectionUtils.toArrayList(roomResult.data.roomPreferenceList ?: emptyList())
                    }
                    else -> {
                        accountPreferencesResult.value = LoadResult.Error(roomResult.getApiErrorOrNull()?.toDto())
                        return@launch
                    }
                }

                accountPreferencesResult.value = LoadResult.Success(preferenceInfo)
            }
        } else {
            // Offline, Error is posted with no API error and no Loading first.
            accountPreferencesResult.value = LoadResult.Error()
        }
    }

    fun loadCreditCards() {
        if (FormatUtils.isNetworkConnected()) {
            scope.launch {
                creditCardsResult.value = LoadResult.Loading

                // On success, the card list is converted to domain CreditCards by the mapper. The
                // result is then dispatched on its type.
                memberRetrofitService.getCreditCards().awaitResult()
                    .map {
                        // Copies the response into an ArrayList with nullable element type before
                        // wrapping it in the DTO list.
                        creditCardModelsAdapters.toDomain(CreditCardModelsDtoList(ArrayList<CreditCardModelsDto?>(it)))
                    }.apply {
                        when(this) {
                            is ApiResult.Success -> {
                                creditCardsResult.value = LoadResult.Success(data.creditCardList)
                            }
                            is ApiResult.Failure -> {
                                creditCardsResult.value = LoadResult.Error(error?.toDto())
                            }
                            // A Loading result changes nothing, so the LiveData stays at Loading.
                            ApiResult.Loading -> {}
                        }
                    }

            }
        } else {
            creditCardsResult.value = LoadResult.Error()
        }
    }

    private val accountInfoResult = MutableLiveData<LoadResult<Unit>>()
    val accountInfo: LiveData<LoadResult<Unit>> = accountInfoResult

    /**
     * The connectivity check only decides whether Loading is emitted; the request is made either
     * way. The outcome arrives through the listener: Idle on success, Error on failure, and no
     * data is posted.
     */
    fun loadLatestAccountInfo() {
        scope.launch {
            if (FormatUtils.isNetworkConnected()) {
                accountInfoResult.value = LoadResult.Loading
            }
            accountRepository.requestAccountInfo(object: MyStaysUtils.AccountActionListener {
                override fun onError(errorCode: String, errorMessage: String) {
                    // The error code and message are not passed on; Error carries no API error.
                    accountInfoResult.value = LoadResult.Error()
                }

                override fun onSuccess() {
                    accountInfoResult.value = LoadResult.Idle
                }
            })
        }
    }
}

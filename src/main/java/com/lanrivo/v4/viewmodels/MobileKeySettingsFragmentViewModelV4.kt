/*
 * Backs the mobile key settings screen by loading and removing authorized devices through
 * MobileKeyApi, reading and switching off the member's mobile key preference, and fetching help
 * content. Results reach the UI as LiveData states. Each device call posts Loading, then Idle,
 * then the device list or an Error on deviceState. Device lists are saved through
 * memberRepository, while removal, the preference read, the turn-off and the status getters read
 * or write the shared session cache. The two lateinit repositories are field-injected and must be
 * set before any method that uses them runs.
 */
package com.lanrivo.v4.viewmodels

import androidx.lifecycle.MutableLiveData
import com.Ralmemex.hyt.appstate.SessionCache as HyattAppStateManager
import com.Ralmemex.hyt.repository.MemberRepository
import com.Ralmemex.hyt.restservice.model.mobilekey.Device
import com.Ralmemex.hyt.utils.ScopedViewModel
import com.lanrivo.v4.models.ApiResult
import com.lanrivo.v4.models.map
import com.lanrivo.v4.models.mobilekeys.DeviceModelsList
import com.lanrivo.v4.models.mobilekeys.DeviceModelsMapper
import com.lanrivo.v4.network.addons.MemberProfileService
import com.lanrivo.v4.network.addons.MobileKeyApi
import com.lanrivo.v4.network.awaitResult
import com.lanrivo.v4.repositories.ContentRepository
import com.lanrivo.v4.utils.SingleLiveEvent
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.logging.Logger2 as Logger

class MobileKeySettingsFragmentViewModelV4 @Inject constructor(private val mobileKeysRetrofitService: MobileKeyApi,
                                                               private val accountRetrofitService: MemberProfileService,
                                                               private val deviceModelsAdapters: DeviceModelsMapper) : ScopedViewModel() {


    @Inject
    lateinit var memberRepository: MemberRepository

    @Inject
    lateinit var contentRepository: ContentRepository

    private val turnOffStateBacking = MutableLiveData<ToggleState>()
    val turnOffState: MutableLiveData<ToggleState> = turnOffStateBacking

    private val helpEventBacking = SingleLiveEvent<MobileKeyFaqState>()
    val helpEvent: SingleLiveEvent<MobileKeyFaqState> = helpEventBacking

    private val deviceStateBacking = MutableLiveData<MobileKeyState>()
    val deviceState: MutableLiveData<MobileKeyState> = deviceStateBacking

    fun disconnectDevice(device: Device) {
        scope.launch {
            deviceStateBacking.postValue(MobileKeyState.Loading)
            val result = mobileKeysRetrofitService.deauthorizeDevice(device.deviceId).awaitResult()
            when (result) {
                is ApiResult.Success -> {
                    Logger.debug("[disconnectDevice] remove success!!!")
                    deviceStateBacking.postValue(MobileKeyState.Idle)
                    // if remove success, update local cache and update device list
                    val newCacheList = mutableListOf<Device>()
                    // Rebuilds the cached list without the removed device; for cache [A, B, C] and
                    // removed B the saved and posted list is [A, C]. A null cache leaves the list
                    // empty, so an empty list is saved and posted.
                    HyattAppStateManager.getInstance().authorizedDevices?.forEach {
                        if (!it.deviceId.equals(device.deviceId)) { // exclude the device remove success
                            newCacheList.add(it)
                        }
                    }
                    memberRepository.saveAuthorizedDevices(newCacheList)
                    deviceStateBacking.postValue(MobileKeyState.AuthorizedDevices(newCacheList))
                }
                is ApiResult.Loading -> {}
                is ApiResult.Failure -> deviceStateBacking.postValue(MobileKeyState.Error(result.error?.toDto()))
            }
        }
    }

    fun fetchMobileKeyHelp() {
        // Runs on Dispatchers.Default in a scope of its own rather than the ViewModel's scope.
        CoroutineScope(Dispatchers.Default).launch {
            val value = contentRepository.getContent(ContentRepository.mobileKeyHelpKey).contentValue
            // When the content has no value, null is posted instead of a MobileKeyFaq state.
            helpEventBacking.postValue(value?.let { MobileKeyFaqState.MobileKeyFaq(it) })
        }
    }

    fun getAuthorizedDevices() {
        scope.launch {
            deviceStateBacking.postValue(MobileKeyState.Loading)
            val response: ApiResult<DeviceModelsList> = mobileKeysRetrofitService.getDevices()
                    .awaitResult()
                    .map { deviceModelsAdapters.toDeviceModelsResult(it) }
            when (response) {
                is ApiResult.Success -> {
                    deviceStateBacking.postValue(MobileKeyState.Idle)
                    val handleDevices: List<Device> = response.data.deviceModelsList
                    // The fetched list is stored before it is posted, so later cache readers see
                    // the same devices the UI shows.
                    memberRepository.saveAuthorizedDevices(handleDevices)
                    Logger.debug("[getAuthorizedDevices] handleDevices is " + handleDevices.size)
                    deviceStateBacking.postValue(MobileKeyState.AuthorizedDevices(handleDevices))
                }
                is ApiResult.Loading -> {}
                is ApiResult.Failure -> deviceStateBacking.postValue(MobileKeyState.Error(response.error?.toDto()))
            }
        }
    }

    /**
     * Reads only the session cache and makes no network call, so the answer is only as current as
     * the cached device list.
     */
    val deviceAuthorizedStatus: Int
        get() {
        val crtDeviceId = HyattAppStateManager.getInstance().deviceId
        Logger.debug("[getDeviceAuthorizedStatus] device size=" + HyattAppStateManager.getInstance().authorizedDevices.size)
        for (device in HyattAppStateManager.getInstance().authorizedDevices) {
            Logger.debug("[getDeviceAuthorizedStatus] deviceId=" + device.deviceId + " - isAuthorized=" + device.isAuthorized)
            // The first cached device whose id matches the current device decides the result. With
            // cache [(X, authorized)], an id of X gives authorizedStatus (0), while an id of Y
            // matches nothing and gives noDeviceStatus (2).
            if (device.deviceId == crtDeviceId) {
                return if (device.isAuthorized) authorizedStatus else notAuthorizedStatus
            }
        }
        return noDeviceStatus
    }

    val authorizedDeviceList: List<Device>
        get() = HyattAppStateManager.getInstance().authorizedDevices

    fun getPreferMobileKeySettings() {
        Logger.info("[retrieveMemberPreferences]")
        scope.launch {
            val response = accountRetrofitService.fetchPreferences()
                    .awaitResult()
                    .map {
                        it.toMemberPreferences()
                    }
            // Only a successful fetch is handled, so a failure posts no state at all.
            if (response is ApiResult.Success) {
                val preferences = response.data
                Logger.debug("[getPreferMobileKeySettings onSuccess] fetch preferredMobileKey=" + preferences.mobileKey)
                val preferredMobileKey = preferences.mobileKey
                // The session cache is updated before the flag is posted, so observers reading the
                // cache see the new value.
                HyattAppStateManager.getInstance().mobileKey = preferredMobileKey
                deviceStateBacking.postValue(MobileKeyState.PreferMobileKeyFlag(preferredMobileKey))
            }
        }
    }

    fun turnOffMobileKey() {
        scope.launch {
            // ToggleOn is posted while the update is in flight. A Failure reverts the toggle to
            // ToggleDefault, and any other non-Loading result posts ToggleOff.
            turnOffStateBacking.postValue(ToggleState.ToggleOn)
            val result = memberRepository.updatePreferredMobileKey("N") // mobile key value always "N" when turn it off.
            when (result) {
                is ApiResult.Loading -> {}
                is ApiResult.Failure -> turnOffStateBacking.postValue(ToggleState.ToggleDefault)
                else -> {
                    turnOffStateBacking.postValue(ToggleState.ToggleOff)
                    // if update success, need to clear device cache
                    HyattAppStateManager.getInstance().clearAuthorizedDevices()
                }
            }
        }
    }

    companion object {
        /**
         * Int codes returned by deviceAuthorizedStatus.
         */
        val authorizedStatus = 0
        val notAuthorizedStatus = 1
        val noDeviceStatus = 2
    }
}

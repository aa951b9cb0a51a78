/*
 * Keeps a member's account preferences (CR number, currency, government rate, mobile key) and the
 * device list that controls mobile-key use in step across the remote account service, the
 * mobile-key service and the shared SessionCache. Each update method sends one preference to the
 * service. When the call succeeds, it copies the new value into a local field, so getters see it
 * before the next fetch. retrieveMemberPreferences refreshes all of these fields in the
 * background. The device methods filter device lists and store them in SessionCache, which
 * isMobileKeyEnabled then reads.
 */
package com.Ralmemex.hyt.repository

import com.Ralmemex.hyt.appstate.SessionCache
import com.Ralmemex.hyt.restservice.model.account.MemberPreferences
import com.Ralmemex.hyt.restservice.model.mobilekey.Device
import com.Ralmemex.hyt.utils.FormatUtils
import com.Ralmemex.hyt.utils.currency.CurrencyCodeValidity
import com.google.gson.JsonObject
import com.lanrivo.v4.models.ApiResult
import com.lanrivo.v4.models.map
import com.lanrivo.v4.models.member.UpdateMemberPreferenceRequestDto
import com.lanrivo.v4.models.mobilekeys.DeviceModelsMapper
import com.lanrivo.v4.network.addons.MemberProfileService
import com.lanrivo.v4.network.addons.MobileKeyApi
import com.lanrivo.v4.network.awaitResult
import com.lanrivo.v4.viewmodels.MobileKeySettingsFragmentViewModelV4
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Each launching method builds a fresh CoroutineScope, so the returned Job, where one is returned,
 * is the only handle for cancelling that work.
 */
class MemberRepository(
    private val accountRetrofitService: MemberProfileService,
    private val mobileKeysRetrofitService: MobileKeyApi,
    private val deviceModelsAdapters: DeviceModelsMapper,
    private val currencyRepository: CurrencyRepository
) {

    /**
     * Last preferences from a successful fetch. It is null before the first fetch and after
     * clearMemberPreferences, and the getters that read it then fall back to empty strings.
     */
    private var memberPreferences: MemberPreferences? = null

    // the preferred values are stored locally right after a successful update
    // instead of waiting until they are re-fetched from member preferences
    private var preferredGovernmentRate = false
    /**
     * Empty means no local value, so effectivePreferredCurrency falls back to memberPreferences.
     * "-1" means the server value was missing, HOTELCURRENCY or judged invalid, and it is returned
     * as is.
     */
    private var preferredCurrency = ""
    private var preferredCRNumber = ""
    private var preferredMobileKey = ""


    //  <<<<<<<<<<<<<<<<<<<<<<<<<  Update Member Preferences >>>>>>>>>>>>>>>>>

    fun updatePreferredCRNumber(
        crNumber: String?,
        action: (ApiResult<Unit>) -> Unit
    ): Job = CoroutineScope(Dispatchers.Main).launch {
        // A null CR number is sent and stored as an empty string, so null and "" produce the same
        // request.
        val body = UpdateMemberPreferenceRequestDto(crNumber ?: "")
        val apiResult = accountRetrofitService.updateCrNumber(body).awaitResult()

        // Any result other than Failure counts as success here, unlike
        // updatePreferredCurrencyCode, which requires ApiResult.Success.
        if (apiResult !is ApiResult.Failure) {
            preferredCRNumber = crNumber ?: ""
            m.a.a_2.g("[updatePreferredCRNumber onSuccess] preferredCRNumber updated to $preferredCRNumber")
        }

        // The callback runs on the Main dispatcher for both outcomes, after the local field has
        // been updated.
        action(apiResult)
    }

    /**
     * Suspends instead of launching its own scope, so the caller chooses the dispatcher and
     * receives the result directly.
     */
    suspend fun updatePreferredCurrencyCode(currencyCode: String): ApiResult<Unit> {
        val body = UpdateMemberPreferenceRequestDto(currencyCode)
        val apiResult: ApiResult<Unit> = accountRetrofitService.updateCurrency(body).awaitResult()

        if (apiResult is ApiResult.Success) {
            preferredCurrency = currencyCode
            m.a.a_2.g("[updatePreferredCurrencyCode onSuccess] preferredCurrency updated to $preferredCurrency")
        }

        return apiResult
    }

    fun updatePreferredGovernmentRate(governmentRate: Boolean, action: (ApiResult<Unit>) -> Unit) = CoroutineScope(Dispatchers.Main).launch {
        val body = JsonObject()
        // The government rate goes out as a boolean JSON property, while the other updates wrap a
        // string in UpdateMemberPreferenceRequestDto.
        body.addProperty("preference_value", governmentRate)
        val apiResult = accountRetrofitService.updateGovernmentRate(body).awaitResult()
        if (apiResult !is ApiResult.Failure) {
            preferredGovernmentRate = governmentRate
            m.a.a_2.g("[updatePreferredGovernmentRate onSuccess] preferredGovernmentRate updated to $preferredGovernmentRate")
        }

        action(apiResult)
    }

    suspend fun updatePreferredMobileKey(mobileKey: String): ApiResult<Unit> {
        // Only "Y" or "N" pass; any other value throws IllegalStateException before a request is
        // made.
        check(arrayOf("Y", "N").contains(mobileKey))

        val body = UpdateMemberPreferenceRequestDto(
            mobileKey
        )
        val apiResult = accountRetrofitService.updateMobileKey(body).awaitResult()

        if (apiResult !is ApiResult.Failure) {
            preferredMobileKey = mobileKey
            // Also written to SessionCache because isMobileKeyEnabled reads the key from there,
            // not from preferredMobileKey.
            SessionCache.getInstance().mobileKey = mobileKey
            m.a.a_2.g("[updatePreferredMobileKey onSuccess] preferredMobileKey updated to $preferredMobileKey")
        }

        return apiResult
    }

    /**
     * A null list leaves SessionCache untouched; an empty list replaces both stored lists with an
     * empty one.
     */
    fun saveAuthorizedDevices(deviceListParam: List<Device>?) {
        if (deviceListParam != null) {
            val authorizedDevicesList: ArrayList<Device> = ArrayList()
            for (device in deviceListParam) {
                // Pending devices are kept alongside authorized ones, though isMobileKeyEnabled
                // only accepts a device whose isAuthorized is true.
                if (device.isAuthorized || device.isPending) {
                    authorizedDevicesList.add(device)
                }
            }
            SessionCache.getInstance().setDevices(authorizedDevicesList)
            SessionCache.getInstance().setAuthorizedDevicesList(authorizedDevicesList)
        }
    }

    /**
     * preferredMobileKey is not reset here; mobile key state lives on in SessionCache.mobileKey.
     */
    fun clearMemberPreferences() {
        memberPreferences = null
        preferredCurrency = ""
        preferredCRNumber = ""
        preferredGovernmentRate = false
    }

    val preferredCRNumberValue: String
        get() = preferredCRNumber
    val CRNumberFromPreferences: String
        get() {
            val localPreferredCRNumberStr = memberPreferences?.crNumber
            return localPreferredCRNumberStr ?: ""
        }

    val effectivePreferredCurrency: String
        get() {
            // A local value wins. For example, after a failed validity check preferredCurrency is
            // "-1", which is non-empty and is returned even if memberPreferences holds a code.
            if (preferredCurrency.isNotEmpty()) return preferredCurrency
            val localPreferredCurrency : String? = memberPreferences?.currencyCode
            return localPreferredCurrency ?: ""
        }

    val isPreferredGovernmentRate: Boolean
        get() = preferredGovernmentRate

    /** Returns whether the mobile key preference is enabled and the current device is authorized.
     */
    val isMobileKeyEnabled: Boolean
        get() {
            m.a.a_2.a("[isMobileKeyEnabled] preferredMobileKey now is ${SessionCache.getInstance().mobileKey}")

            // Returns false early when logged out, or when SessionCache.mobileKey is anything
            // other than exactly "Y".
            val localIsLoggedIn = SessionCache.getInstance().isLoggedIn
            if (!localIsLoggedIn)
                return false

            if (SessionCache.getInstance().mobileKey != "Y") {
                return false
            }

            //if there is no deviceCache use authorized devices
            val cachedDeviceList = SessionCache.getInstance().cachedDevices.let {
                // A null or empty device cache falls back to the authorized list stored by
                // saveAuthorizedDevices.
                if (it.isNullOrEmpty()) {
                    SessionCache.getInstance().authorizedDevices
                } else {
                    it
                }
            }
            // The device id match ignores case. For example, a current id "ab12" matches a cached
            // "AB12" only if that entry is also authorized.
            val deviceId: String? = SessionCache.getInstance().deviceId
            // Check if the current device has been authorized
            return cachedDeviceList.any { device ->
                device != null && device.deviceId.equals(deviceId, ignoreCase = true) && device.isAuthorized
            }
        }

    fun retrieveMemberPreferences() {
        m.a.a_2.g("[retrieveMemberPreferences]")
        // Runs on the Default dispatcher and returns nothing, so callers cannot await the refresh
        // and may still read older values right after calling it.
        CoroutineScope(Dispatchers.Default).launch {
            // The logged-in check runs after the response arrives, so a logout during the request
            // drops the result instead of refilling the fields.
            accountRetrofitService
                .fetchPreferences()
                .awaitResult()
                .map { it.toMemberPreferences() }
                .also { apiResult ->
                    if (!SessionCache.getInstance().isLoggedIn) {
                        // if the user is not logged in, return quietly
                        return@launch
                    }

                    // A failed fetch leaves every field, including memberPreferences, as it was.
                    if (apiResult is ApiResult.Success) {
                        val memberPreferences = apiResult.data
                        this@MemberRepository.memberPreferences = memberPreferences

                        // An empty code and the HOTELCURRENCY marker both mean no member choice,
                        // and both map to the "-1" marker in the else branch.
                        if (memberPreferences.currencyCode.isNotEmpty() && memberPreferences.currencyCode != "HOTELCURRENCY") {
                            preferredCurrency = memberPreferences.currencyCode

                            // check that the stored preferred currency is still valid
                            val currencyCodeStr = preferredCurrency
                            // The code is stored first and is replaced with "-1" only if the
                            // validity callback reports Invalid; any other validity keeps it.
                            currencyRepository.verifyCurrencyCode(currencyCodeStr) { validity ->
                                when (validity) {
                                    CurrencyCodeValidity.Invalid -> {
                                        m.a.a_2.g("[retrieveMemberPreferences onSuccess] preferredCurrency invalid - resetting to hotel default! preferredCurrency=$preferredCurrency")
                                        invalidatePreferredCurrency()
                                    }
                                    else -> {
                                    }
                                }
                            }

                        } else {
                            invalidatePreferredCurrency()
                        }

                        preferredCRNumber = memberPreferences.crNumber
                        m.a.a_2.a("[retrieveMemberPreferences onSuccess] fetch preferredMobileKey ${memberPreferences.mobileKey}")
                        preferredMobileKey = memberPreferences.mobileKey
                        // Overwrites SessionCache.mobileKey with the server value, replacing
                        // anything set earlier by updatePreferredMobileKey or
                        // addCurrentDeviceAsMobileKey.
                        SessionCache.getInstance().mobileKey = preferredMobileKey

                        preferredGovernmentRate = memberPreferences.governmentRate
                    }
                }
        }
    }

    fun addCurrentDeviceAsMobileKey(status: Int) {
        // Any status other than the view model's authorizedStatus is ignored.
        if (status == MobileKeySettingsFragmentViewModelV4.authorizedStatus) {
            preferredMobileKey = "Y"
            SessionCache.getInstance().mobileKey = preferredMobileKey
            val device = Device()
            device.deviceName = FormatUtils.getDeviceName()
            device.deviceId = SessionCache.getInstance().deviceId
            device.status = Device.AUTHORIZED_STATUS
            // Placed at the front of the cached list that isMobileKeyEnabled searches; nothing is
            // sent to the server here.
            SessionCache.getInstance().cachedDevices.add(0, device)
        }
    }

    fun applyPreferredMobileKey(resMobKey: String?) {
        // Null becomes an empty string, and SessionCache is left as it is.
        preferredMobileKey = resMobKey ?: ""
    }


    //  ====================  Helper methods  ========================

    private fun invalidatePreferredCurrency() {
        preferredCurrency = "-1" // signal we don't have a real preferred currency
    }


    fun fetchAuthorizedDevicesForMobileEntry() {
        // First copies the key from SessionCache and seeds the device list with the last
        // authorized list, so the cache holds a value until the fetch below replaces it.
        applyPreferredMobileKey(SessionCache.getInstance().mobileKey)
        SessionCache.getInstance().setDevices(SessionCache.getInstance().authorizedDevices)

        CoroutineScope(Dispatchers.Default).launch {
            val result = mobileKeysRetrofitService.getDevices()
                .awaitResult()
                .map { deviceModelsAdapters.toDeviceModelsResult(it) }

            // On failure the seeded list stays; on success saveAuthorizedDevices keeps authorized
            // or pending devices and overwrites both stored lists.
            if (result is ApiResult.Success) {
                result.data.deviceModelsList.let { devices ->
                    saveAuthorizedDevices(devices)
                }
            }
        }
    }

}

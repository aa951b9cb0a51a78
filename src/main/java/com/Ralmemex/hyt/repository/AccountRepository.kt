/*
 * Keeps the signed-in member's account summary and login details in memory and mirrors them to the
 * shared app-state store as Base64-encoded JSON, and wraps the member profile service for account
 * actions. The getters load from the store on first use and keep the result, and the setters
 * update memory and then persist it. Most network methods start a fresh Main-dispatched coroutine
 * and pass the ApiResult to a callback, while the suspend variants return it to the caller's
 * coroutine. requestAccountInfo joins the two halves: a successful summary fetch refreshes both
 * cached objects and their stored copies, but only while the user is still logged in. Past
 * activities and award items are kept in memory only.
 */
package com.Ralmemex.hyt.repository

import android.text.TextUtils
import android.util.Base64
import com.Ralmemex.hyt.appstate.SessionCache as HyattAppStateManager
import com.Ralmemex.hyt.appstate.LocaleManager
import com.Ralmemex.hyt.restservice.model.MyAccountInfo
import com.Ralmemex.hyt.restservice.model.account.AwardItem
import com.Ralmemex.hyt.restservice.model.account.CreditRequestForm
import com.Ralmemex.hyt.restservice.model.account.PointsSummary
import com.Ralmemex.hyt.restservice.model.account.TransactionActivity
import com.Ralmemex.hyt.restservice.model.account.TravelPartner
import com.Ralmemex.hyt.restservice.model.account.TravelerType
import com.Ralmemex.hyt.restservice.model.account.UpdatePreferAddressReqBody
import com.Ralmemex.hyt.restservice.model.makereservation.CommunicationPreferences
import com.Ralmemex.hyt.restservice.model.makereservation.EmailLanguageBean
import com.Ralmemex.hyt.restservice.model.roompreference.RoomPreferenceResponse
import com.Ralmemex.hyt.utils.CardStorage
import com.Ralmemex.hyt.utils.CountryList
import com.Ralmemex.hyt.utils.MyStaysUtils.AccountActionListener
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonObject
import com.lanrivo.v4.models.ApiResult
import com.lanrivo.v4.models.getApiErrorOrNull
import com.lanrivo.v4.models.login.AccountDetailsV4
import com.lanrivo.v4.models.map
import com.lanrivo.v4.models.member.TransliterationRequest
import com.lanrivo.v4.models.member.TransliterationResponse
import com.lanrivo.v4.network.addons.MemberProfileService
import com.lanrivo.v4.network.awaitResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.logging.Logger2
import java.text.Collator
import java.util.Locale

/**
 * Cached state lives in this instance, and the persisted copies live in the shared store under
 * fixed keys, so instances that read the same keys see the same saved data.
 */
class AccountRepository(private val accountRetrofitService: MemberProfileService,
    private val gson: Gson,
) {
    /**
     * Null means not loaded yet or cleared, and getAccountInfo then reads the store again.
     */
    private var accountInfo: MyAccountInfo? = null
    private var storedLoginInfo: AccountDetailsV4? = null
    /**
     * Both lists stay the same objects for the instance's whole life, and the setters replace only
     * their contents, so a list returned by a getter keeps showing later updates.
     */
    private val pastActivities = ArrayList<TransactionActivity>()
    private val awardItems = ArrayList<AwardItem>()

    /**
     * Copies the elements, so later changes to the caller's list do not reach this cache.
     */
    fun setAwardItems(list: ArrayList<AwardItem>) {
        awardItems.clear()
        awardItems.addAll(list)
    }

    fun setPastActivities(list: ArrayList<TransactionActivity>) {
        pastActivities.clear()
        pastActivities.addAll(list)
    }

    /**
     * Each read while the field is still null goes back to the store, so an empty or unreadable
     * store is decoded again on every access.
     */
    val loginInfo: AccountDetailsV4? get() {
        if (null == storedLoginInfo) {
            storedLoginInfo =
                loadLoginInfo()
        }
        return storedLoginInfo
    }

    @Suppress("DEPRECATION")
    private fun loadLoginInfo(): AccountDetailsV4? {
        // The stored text is the Base64 of JSON written by saveLoginInfo, so the decode flags must
        // match the Base64.DEFAULT used there.
        var str: String
        str = String(
            Base64.decode(
                HyattAppStateManager.getInstance().getGlobalString("key_save_account_details_v4"),
                Base64.DEFAULT
            )
        )
        try {
            // Empty decoded text means nothing was saved, which gives null rather than a parse
            // attempt.
            return if (TextUtils.isEmpty(str)) {
                null
            } else GsonBuilder().create().fromJson(str, AccountDetailsV4::class.java)
        } catch (e: Exception) {
            // A failed parse blanks the stored value, so the same broken payload is not parsed
            // again on the next read.
            HyattAppStateManager.getInstance().putGlobalString("key_save_account_details_v4", "")
            return null
        }
    }

    @Suppress("DEPRECATION")
    private fun saveLoginInfo(info: AccountDetailsV4?) {
        // Null does nothing here, so the stored copy is left as it is.
        info ?: return

        val str = GsonBuilder().create().toJson(info)
        // For example, the JSON {} becomes e30= followed by the newline that Base64.DEFAULT
        // appends.
        val base64 = Base64.encodeToString(str.toByteArray(), Base64.DEFAULT)
        HyattAppStateManager.getInstance().putGlobalString("key_save_account_details_v4", base64)
    }

    /**
     * Memory is set before persisting, so later reads through loginInfo return this object without
     * reading the store.
     */
    fun setLoginInfo(info: AccountDetailsV4?) {
        storedLoginInfo = info
        saveLoginInfo(info)
    }

    /**
     * Same lazy pattern as loginInfo, using its own store key.
     */
    fun getAccountInfo(): MyAccountInfo? {
        if (null == accountInfo) {
            accountInfo = loadAccountInfo()
        }
        return accountInfo
    }

    fun setAccountInfo(info: MyAccountInfo?) {
        accountInfo = info
        saveAccountInfo(info)
    }

    @Suppress("DEPRECATION")
    private fun loadAccountInfo(): MyAccountInfo? {
        var pref: String?
        pref = String(
            Base64.decode(
                HyattAppStateManager.getInstance().getGlobalString("save_my_account_info"),
                Base64.DEFAULT
            )
        )
        try {
            return if (TextUtils.isEmpty(pref)) {
                null
            } else GsonBuilder().create().fromJson(pref, MyAccountInfo::class.java)
        } catch (e: Exception) {
            HyattAppStateManager.getInstance().putGlobalString("save_my_account_info", "")
            return null
        }
    }

    @Suppress("DEPRECATION")
    private fun saveAccountInfo(info: MyAccountInfo?) {
        // Null does nothing here, so setAccountInfo(null) clears only the in-memory field, and the
        // next getAccountInfo call reads the stored copy again.
        info ?: return

        val str = GsonBuilder().create().toJson(info)
        val base64 = Base64.encodeToString(str.toByteArray(), Base64.DEFAULT)
        HyattAppStateManager.getInstance().putGlobalString("save_my_account_info", base64)
    }

    fun getPastActivities(): ArrayList<TransactionActivity> {
        return pastActivities
    }

    fun getAwardItems(): ArrayList<AwardItem> {
        return awardItems
    }

    /**
     * Each call makes a new scope that is not tied to any lifecycle. The returned Job is the only
     * handle for cancelling it, and the callback runs on the main thread.
     */
    fun deleteSavedSearches(action: (ApiResult<Unit>) -> Unit) = CoroutineScope(Dispatchers.Main).launch {
        action(awaitResult(accountRetrofitService.deleteSavedSearches()))
    }

    fun requestSavedSearches(action: (ApiResult<String>) -> Unit) =  CoroutineScope(Dispatchers.Main).launch {
        // The service's response payload is turned into its string form before it reaches the
        // callback.
        action(awaitResult(accountRetrofitService.fetchSavedSearches()).map { ApiResult.Success(it.toString()) })
    }

    fun updateUserName(userName: String, action: (ApiResult<Unit>) -> Unit) = CoroutineScope(Dispatchers.Main).launch {
        // The body is a one-field JSON object, for example {"username":"new_name"}.
        val body = JsonObject().apply {
            addProperty("username", userName)
        }
        action(awaitResult(accountRetrofitService.changeUsername(body)))
    }

    fun updateUserEmail(email: String, action: (ApiResult<Unit>) -> Unit) = CoroutineScope(Dispatchers.Main).launch {
        val body = JsonObject().apply {
            addProperty("email", email)
        }
        action(awaitResult(accountRetrofitService.changeEmail(body)))
    }

    /**
     * The suspend variants return the ApiResult directly and run on whatever dispatcher the caller
     * uses.
     */
    suspend fun updatePreferAddress(body: UpdatePreferAddressReqBody) = awaitResult(accountRetrofitService.updateAddress(body))

    /**
     * Sends the key to the service's deleteAddress call and returns that result.
     */
    suspend fun requestAccountByKey(key: String) = awaitResult(accountRetrofitService.deleteAddress(key))

    fun requestTravelPartners(action: (ApiResult<List<TravelPartner>>) -> Unit) = CoroutineScope(Dispatchers.Main).launch {
        action(awaitResult(accountRetrofitService.fetchTravelPartners()))
    }

    fun updateTravelerType(travelerType: TravelerType, action: (ApiResult<Unit>) -> Unit) =  CoroutineScope(Dispatchers.Main).launch {
        action(awaitResult(accountRetrofitService.updateTravelerType(travelerType)))
    }

    /**
     * The scope combines Main with the caller's Job, so cancelling that job cancels the request
     * and skips the callback. This method returns Unit rather than a Job.
     */
    fun updateRoomPreference(job: Job, roomPreferenceResponse: RoomPreferenceResponse, action: (ApiResult<Unit>) -> Unit) {
        CoroutineScope(Dispatchers.Main + job).launch {
            action(awaitResult(accountRetrofitService.updateRoomPreference(roomPreferenceResponse)))
        }
    }

    suspend fun requestRoomPreference() = awaitResult(accountRetrofitService.fetchRoomPreference())

    /**
     * Runs on IO and returns null when CountryList gives null. Otherwise it returns the list,
     * sorted in place by its COUNTRY_NAME entry when the list is not empty.
     */
    suspend fun retrieveCountries() = withContext(Dispatchers.IO) {
        CountryList.getCountries()?.let { countries ->
            if (countries.isNotEmpty()) {
                @Suppress("DEPRECATION")
                val collator = Collator.getInstance(LocaleManager.getCurrentLocale() ?: Locale.ENGLISH)
                collator?.let { countries.sortWith { o1, o2 ->
                    collator.compare(
                        o1[CardStorage.COUNTRY_NAME].toString(),
                        o2[CardStorage.COUNTRY_NAME].toString()
                    )
                } }
            }
            countries
        }
    }

    fun requestPastActivityDetail(transactionDate: String,
        transactionNumber: String, action: (ApiResult<PointsSummary>) -> Unit) =  CoroutineScope(Dispatchers.Main).launch {
        val body = JsonObject().apply {
            addProperty("transaction_date", transactionDate)
            addProperty("transaction_number", transactionNumber)
        }
        action(awaitResult(accountRetrofitService.fetchPastActivityDetail(body)))
    }

    /**
     * Paging values are sent as strings, so page 2 with size 20 goes out as "2" and "20".
     */
    fun requestPastActivities(pageIndex: Int, pageSize: Int, action: (ApiResult<List<TransactionActivity>>) -> Unit) =  CoroutineScope(Dispatchers.Main).launch {
        action(awaitResult(accountRetrofitService.fetchPastActivities(pageIndex.toString(), pageSize.toString())))
    }

    fun updateEmailLanguage(emailLanguageBean: EmailLanguageBean, action: (ApiResult<Unit>) -> Unit) = CoroutineScope(Dispatchers.Main).launch {
        action(awaitResult(accountRetrofitService.updatePreferredLanguage(emailLanguageBean)))
    }

    /**
     * Like updateRoomPreference, it binds the request to the caller's Job so the caller can cancel
     * it.
     */
    fun updateEmailInfo(job: Job, emailInfoResponse: CommunicationPreferences, action: (ApiResult<Unit>) -> Unit) {
        CoroutineScope(Dispatchers.Main + job).launch {
            action(awaitResult(accountRetrofitService.updateCommunicationPreferences(emailInfoResponse)))
        }
    }

    fun requestGpCredit(requestCredit: CreditRequestForm, action: (ApiResult<Unit>) -> Unit) =  CoroutineScope(Dispatchers.Main).launch {
        action(awaitResult(accountRetrofitService.updateRetroCredit(requestCredit)))
    }

    /**
     * The injected gson turns the codes into a JSON array, for example
     * {"award_codes":["A1","B2"]}, which is sent through the service's acceptTerms call.
     */
    suspend fun requestAwardsByCodes(codes: List<String>) = run {
        val payload = JsonObject().apply {
            add("award_codes",  gson.toJsonTree(codes))
        }
        awaitResult(accountRetrofitService.acceptTerms(payload))
    }

    suspend fun requestAwardItems() = awaitResult(accountRetrofitService.fetchAwards())

    /**
     * Cancelling the passed Job drops both the request and its callback.
     */
    fun requestTransliteration(job: Job, transliterationRequest: TransliterationRequest, action: (ApiResult<TransliterationResponse>) -> Unit) {
        CoroutineScope(
            Dispatchers.Main + job).launch {
            action(awaitResult(accountRetrofitService.transliterate(transliterationRequest)))
        }
    }

    @Suppress("DEPRECATION")
    fun clearData() {
        setAccountInfo(null)
        pastActivities.clear()
        awardItems.clear()
    }

    fun fetchAccountInfoFromServer(callback: AccountActionListener?) {
        // Runs on Dispatchers.Default, so the listener's onSuccess and onError are called off the
        // main thread.
        CoroutineScope(Dispatchers.Default).launch {
            requestAccountInfo(callback)
        }
    }

    // Stores the account and login details only while the user is still logged in
    suspend fun requestAccountInfo(callback: AccountActionListener?) {
        // Login state is checked after the response arrives, so a logout during the request
        // discards the result and no callback fires.
        awaitResult(accountRetrofitService.fetchAccountSummary()).run {
            if (!HyattAppStateManager.getInstance().isLoggedIn) {
                return@run
            }

            if (this is ApiResult.Success) {
                val rsp = data
                Logger2.log("[fetchAccountInfoFromServer onSuccess] gp/summary: " + rsp.gpNumber +
                        ", " + rsp.lastName + " " + rsp.firstName + ", " + rsp.email)

                // The last name is also stored as its own user string, separate from the encoded
                // summary.
                HyattAppStateManager.getInstance().putUserString("lastName", rsp.lastName)

                saveAccountInfo(rsp)
                accountInfo = rsp

                // The login details are rebuilt from fields of the summary, so the two cached
                // objects come from the same response.
                storedLoginInfo = AccountDetailsV4(rsp.firstName, rsp.lastName, rsp.gpNumber, rsp.tier, rsp.totalPoints)
                saveLoginInfo(storedLoginInfo)
                callback?.onSuccess()
            } else {
                val error = this.getApiErrorOrNull()?.toDto()
                // A missing error or missing fields give empty strings, so the listener always
                // receives non-null code and message values.
                callback?.onError(error?.errorCode ?: "", error?.errorMessage ?: "")
            }
        }
    }
}

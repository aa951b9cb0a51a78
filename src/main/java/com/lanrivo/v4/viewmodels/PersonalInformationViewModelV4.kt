/*
 * Backs a personal-information screen by exposing account and member data as LiveData fields and
 * turning taps into navigation or action events. Construction starts a coroutine that fetches the
 * country list first and then resolves the home and business country codes to names through
 * findCountryName. loadPersonalInfo calls loadProfile to copy the account info into the fields,
 * then reads rate and corporate code preferences from the member repository, and sets isLoaded and
 * isReady last. Most handlers make an analytics call before posting their event.
 */
package com.lanrivo.v4.viewmodels

import android.text.TextUtils
import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import com.Ralmemex.hyt.repository.AccountRepository
import com.Ralmemex.hyt.repository.MemberRepository
import com.Ralmemex.hyt.utils.AccountUtils
import com.Ralmemex.hyt.utils.CardStorage
import com.Ralmemex.hyt.utils.FormatUtils
import com.Ralmemex.hyt.utils.ScopedViewModel
import com.lanrivo.v4.analytics.PersonalProfileAnalytics
import com.lanrivo.v4.fragments.TravelerTypeEnum
import com.lanrivo.v4.utils.SingleLiveEvent
import kotlinx.coroutines.launch

/**
 * Uses two repositories for account and member data, and an analytics controller that most
 * handlers call before posting an event.
 */
class PersonalInformationViewModelV4(
    private val memberRepository: MemberRepository,
    private val accountRepository: AccountRepository,
    private val personalInformationAnalyticsController: PersonalProfileAnalytics
) : ScopedViewModel() {
    /**
     * These are actions the view handles itself, observed through actionEvents. Address types
     * default to HOME, the same string that onRemoveAddress and loadProfile compare against.
     */
    sealed class ActionEvent {
        data class CorporateCodeEdit(
            val value: String?
        ) : ActionEvent()

        data class CorporateCodeClick(
            val isChecked: Boolean
        ) : ActionEvent()

        data class GovernmentRateClick(
            val isChecked: Boolean
        ) : ActionEvent()

        data class SetPreferredAddress(
            val addressType: String = "HOME"
        ) : ActionEvent()

        data class RemoveAddress(
            val addressType: String = "HOME"
        ) : ActionEvent()
    }

    /**
     * These are screen changes posted through navigationEvents. EditAddress carries address_add
     * when created by addAddress and address_edit when created by editAddress.
     */
    sealed class NavigationEvent {
        object PrivacyEvent : NavigationEvent()

        object ContactEvent : NavigationEvent()

        object SupportEvent : NavigationEvent()

        object InfoEvent : NavigationEvent()

        data class EditAddress(
            val addOrEdit: String = "address_add",
            val addressType: String = "HOME"
        ) : NavigationEvent()
    }

    val navigationEvents = SingleLiveEvent<NavigationEvent>()
    val actionEvents = SingleLiveEvent<ActionEvent>()
    val preferredCountry = MutableLiveData<String>()
    val preferredAddressText = MutableLiveData<String>()
    val memberName = MutableLiveData<String>()
    val hasPreferredAddress = MutableLiveData<Boolean>()
    val businessCountry = MutableLiveData<String>()
    val businessAddressText = MutableLiveData<String>()
    val corporateCode = MutableLiveData<String>()
    val hasBusinessAddress = MutableLiveData<Boolean>()
    val preferredAddressType = MutableLiveData<String>()
    val accountEmail = MutableLiveData<String>()
    val mobilePhone = MutableLiveData<String>()
    val travelAgentCode = MutableLiveData<String>()
    val accountNumber = MutableLiveData<String>()
    /**
     * Recomputed on each travelAgentCode change. It is true only when the code exactly equals the
     * constant name TRAVEL_AGENT, case-sensitively, and a null code gives false.
     */
    val isTravelAgent = MediatorLiveData<Boolean>().apply {
        addSource(travelAgentCode) {
            value = TravelerTypeEnum.TRAVEL_AGENT.name.equals(it)
        }
    }
    val isGovRateChecked = MutableLiveData<Boolean>()
    val isCorpCodeChecked = MutableLiveData<Boolean>()
    val isLoaded = MutableLiveData<Boolean>()
    val isReady = MutableLiveData<Boolean>()
    val corporateCodeValue = MutableLiveData<String>()
    /**
     * Filled by the init coroutine and read by findCountryName. While it is empty, each lookup
     * returns its input, so "US" stays "US".
     */
    val countryList = ArrayList<HashMap<String, Any>>()

    // Looks the value up in the loaded country list; falls back to the value itself when no entry matches.
    private fun findCountryName(name: String?): String {
        // A null name yields an empty string, because no entry can match null.
        var code = name ?: ""
        if (countryList.size > 0) {
            for (i in 0 until countryList.size) {
                val country = countryList.get(i)
                val aName = country.get(CardStorage.CODE_KEY)?.toString()
                // Case-insensitive match on the code key. The first match wins, and the matching
                // entry's name is returned.
                if (aName != null && aName.equals(name, true)) {
                    code = country.get(CardStorage.NAME_KEY).toString()
                    break
                }
            }
        }

        return code
    }


    init {
        var country = HashMap<String, Any>()

        // Loads the countries first so the stored address countries can be resolved.
        scope.launch {
            val result = accountRepository.retrieveCountries()

            // A null or empty result leaves countryList empty, so the countries below keep their
            // raw codes.
            if (result != null && result.isNotEmpty()) {
                countryList.addAll(result)
            }

            val info = accountRepository.getAccountInfo()
            if (info != null) {
                preferredCountry.value = findCountryName(info.homeAddress?.country)
                businessCountry.value = findCountryName(info.businessAddress?.country)
            }
        }
    }

    /**
     * Only loadPersonalInfo sets this, so it stays true until that runs.
     */
    var isMemberIdEmpty = true
        private set

    fun addAddress(addressType: String) {
        personalInformationAnalyticsController.trackTapProfilePersonal ()
        navigationEvents.postValue(NavigationEvent.EditAddress (addOrEdit = "address_add", addressType = addressType) )
    }

    /**
     * Posts the current corporateCodeValue only for the Done action. Returning false for any other
     * action leaves it to the editor's default handling.
     */
    fun onCorpCodeEditorAction(v: TextView, actionId: Int, event: KeyEvent?): Boolean {
        var handled = false
        if ((actionId == EditorInfo.IME_ACTION_DONE)) {
            actionEvents.postValue(ActionEvent.CorporateCodeEdit(corporateCodeValue.value))
            handled = true
        }

        return handled
    }

    fun submitCorpCodeClick() {
        // A toggle that was never set counts as unchecked.
        val checked =  isCorpCodeChecked.value ?: false
        personalInformationAnalyticsController.trackCorporateRate (checked)
        actionEvents.postValue (ActionEvent.CorporateCodeClick(checked))
    }

    fun editAddress(addressType: String) {
        personalInformationAnalyticsController.trackTapProfilePersonal ()
        navigationEvents.postValue (NavigationEvent.EditAddress(addOrEdit = "address_edit", addressType = addressType))
    }

    fun onInfoClicked() {
        personalInformationAnalyticsController.trackTapEmailPreferences ()
        navigationEvents.postValue (NavigationEvent.InfoEvent)
    }

    fun onPrivacyClicked() {
        personalInformationAnalyticsController.trackTapPassword ()
        navigationEvents.postValue(NavigationEvent.PrivacyEvent)
    }

    fun onContactClicked() {
        personalInformationAnalyticsController.trackTapTravelerType ()
        navigationEvents.postValue(NavigationEvent.ContactEvent)
    }

    fun onSupportClicked() {
        personalInformationAnalyticsController.trackTapUsername ()
        navigationEvents.postValue(NavigationEvent.SupportEvent)
    }


    fun onGovRateToggled() {
        val checked = isGovRateChecked.value ?: false
        personalInformationAnalyticsController.trackGovernmentRate (checked)
        actionEvents.postValue (ActionEvent.GovernmentRateClick(checked))
    }

    fun onRemoveAddress(addressType: String) {
        // Only the exact strings HOME and BUSINESS are tracked. Any other type still posts
        // RemoveAddress, but without analytics.
        if (addressType == "HOME") {
            personalInformationAnalyticsController.trackTapRemoveHomeAddr ()
        }
        else if (addressType == "BUSINESS") {
            personalInformationAnalyticsController.trackTapRemoveBusinessAddr ()
        }
        actionEvents.postValue (ActionEvent.RemoveAddress (addressType))
    }

    fun clearCorpCode() {
        personalInformationAnalyticsController.trackTapRemoveSpecialRate ()
        // Posts the same event type as the Done action, but with a null value.
        actionEvents.postValue (ActionEvent.CorporateCodeEdit(null))
    }

    fun setPreferredAddress(addressType: String) {
        actionEvents.postValue (ActionEvent.SetPreferredAddress(addressType))
    }

    /**
     * Uses setValue, so it must run on the main thread. A null account leaves every field
     * unchanged.
     */
    fun loadProfile() {
        var account = accountRepository.getAccountInfo()
        if (account != null) {
            // A missing address leaves its text and country untouched, while the has-address flags
            // below become false.
            account.homeAddress?.let {
                preferredAddressText.value = FormatUtils.joinAddressLines (it.line1, it.line2, it.city, it.state, it.zip, null)
                preferredCountry.value = findCountryName (it.country)
            }

            account.businessAddress?.let {
                businessAddressText.value = FormatUtils.joinAddressLines (it.line1, it.line2, it.city, it.state, it.zip, null)
                businessCountry.value = findCountryName (it.country)
            }

            memberName.value = account.homeTelephone
            corporateCode.value = account.businessTelephone
            hasPreferredAddress.value = account.homeAddress != null
            hasBusinessAddress.value = account.businessAddress != null
            // The case-insensitive check normalizes "home" to "HOME". Any other result leaves
            // preferredAddressType as it was.
            var addrType = AccountUtils.resolveAddressType(account)

            if (addrType.equals ("HOME", true)) {
                preferredAddressType.value = "HOME"
            }
            else if (addrType.equals ("BUSINESS", true)) {
                preferredAddressType.value = "BUSINESS"
            }
            accountEmail.value = account.email
            mobilePhone.value = account.userName
            travelAgentCode.value = account.travelerType
            accountNumber.value = account.travelAgentId
        }
    }

    fun loadPersonalInfo() {
        // Profile fields are filled first, and the ready flags are set only after all member
        // preferences are read.
        loadProfile()
        isGovRateChecked.value = memberRepository.isPreferredGovernmentRate
        corporateCodeValue.value = memberRepository.preferredCRNumberValue
        // TextUtils.isEmpty is true for both null and "", so the box starts checked only when a
        // code is stored.
        isCorpCodeChecked.value = !TextUtils.isEmpty(memberRepository.preferredCRNumberValue)
        isMemberIdEmpty = memberRepository.CRNumberFromPreferences.isEmpty()
        isLoaded.value = true
        isReady.value = true
    }
}

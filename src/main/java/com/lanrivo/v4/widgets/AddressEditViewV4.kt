/*
 * An address form view for Android that fills a PreferAddress model from its edit fields and fills
 * those fields back from account or reservation data. The data is normally loaded first through
 * setData or loadPreferAddress, then shown with showFieldValues, and setCountryView picks which
 * fields the chosen country needs and loads its state list. Typing in the address-line and city
 * fields sends text that is not ASCII to a transliteration service through the repository and job
 * given to setup, and stores the reply in the primary fields. getDataFromFields reads the edited
 * text back into the model before it is used, and only the country, state and primary fields
 * survive a save and restore of instance state.
 */
package com.lanrivo.v4.widgets

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import com.Ralmemex.hyt.R
import com.Ralmemex.hyt.appstate.LocaleManager
import com.Ralmemex.hyt.repository.AccountRepository
import com.Ralmemex.hyt.restservice.model.MyAccountInfo
import com.Ralmemex.hyt.restservice.model.account.PreferAddress
import com.Ralmemex.hyt.utils.CardStorage
import com.Ralmemex.hyt.utils.FormatUtils
import com.lanrivo.v4.models.ApiResult
import com.lanrivo.v4.models.member.TransliterationRequest
import com.lanrivo.v4.models.reservation.ReservationV4Item
import com.lanrivo.v4.utils.SpannableUtils
import com.lanrivo.v4.utils.isNotNullOrEmpty
import java.text.Collator
import kotlinx.coroutines.Job as g1

/**
 * The layout is inflated into this view itself when it is built, so the child views can be looked
 * up by id as soon as construction ends.
 */
class AddressEditViewV4(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    /**
     * Set only in setup. Reading it before then throws UninitializedPropertyAccessException, so
     * setup must run before any text change reaches transliterate.
     */
    private lateinit var accountRepository: AccountRepository
    private lateinit var job: g1

    /**
     * Built from the app's current locale in initView, so the state names sort in that language's
     * order and not by raw character codes.
     */
    private var collator: Collator? = null

    var phoneNumber: String? = null
    /**
     * Each map is one state, read through CardStorage.KEY_STATE_CODE and KEY_STATE_NAME. The list
     * is replaced, not added to, each time applyCountryData runs.
     */
    var stateList: ArrayList<Map<String, String?>> = ArrayList()
    /**
     * A single instance for the view's whole life: every loader copies values into it field by
     * field instead of swapping the reference.
     */
    val preferAddress = PreferAddress()


    init {
        initView()
    }

    private fun initView() {
        val layoutInflater = LayoutInflater.from(context)
        layoutInflater.inflate(R.layout.view_v4_address, this)

        collator = Collator.getInstance(LocaleManager.getCurrentLocale())
    }


    /**
     * Only the two address lines and the city get transliteration listeners. The country and state
     * fields just forward clicks to the caller's listener, which is expected to show a picker.
     */
    fun setup(accountRepository: AccountRepository, job: g1, clickListener: OnClickListener) {
        this.accountRepository = accountRepository
        this.job = job
        val addressOne = findViewById<ValidationEditTextV4>(R.id.addressOneEdit)
        addressOne.setValidationEditTextInputListener(AddressInputListener(addressOne))
        val addressTwo = findViewById<ValidationEditTextV4>(R.id.addressTwoEdit)
        addressTwo.setValidationEditTextInputListener(AddressInputListener(addressTwo))
        val cityEdit = findViewById<ValidationEditTextV4>(R.id.cityEdit)
        cityEdit.setValidationEditTextInputListener(AddressInputListener(cityEdit))

        findViewById<ValidationEditTextV4>(R.id.countryEdit).setOnClickListener(clickListener)
        findViewById<ValidationEditTextV4>(R.id.stateEdit).setOnClickListener(clickListener)
    }

    fun getDataFromFields() {
        preferAddress.line1 = findViewById<ValidationEditTextV4>(R.id.addressOneEdit).text

        val addressTwo = findViewById<ValidationEditTextV4>(R.id.addressTwoEdit)
        if (TextUtils.isEmpty(addressTwo.text)) {
            preferAddress.line2 = null
            preferAddress.primaryLine2 = null
        } else {
            preferAddress.line2 = addressTwo.text
        }

        preferAddress.city = findViewById<ValidationEditTextV4>(R.id.cityEdit).text

        findViewById<ValidationEditTextV4>(R.id.postalCodeEdit).let {
            if (TextUtils.isEmpty(it.text)) {
                preferAddress.zip = null
            } else {
                preferAddress.zip = it.text
            }
        }

        phoneNumber = findViewById<ValidationEditTextV4>(R.id.phoneNumberEdit).text

        // A state is dropped if the country is outside stateCountryCodes, and also if the country
        // is null, since contains(null) is false. For example, country "gb" with state "ENG" is
        // checked as "GB", fails the test, and the state is set to null.
        if (preferAddress.state.isNotNullOrEmpty()) {
            if (!stateCountryCodes.contains(preferAddress.country?.uppercase())) {
                preferAddress.state = null
            }
        }
    }

    fun isAddressValid(): Boolean {
        return findViewById<ValidationEditTextV4>(R.id.addressOneEdit).isValid
            && findViewById<ValidationEditTextV4>(R.id.cityEdit).isValid
            && findViewById<ValidationEditTextV4>(R.id.stateEdit).isValid
            && findViewById<ValidationEditTextV4>(R.id.postalCodeEdit).isValid
            && findViewById<ValidationEditTextV4>(R.id.countryEdit).isValid
    }

    /**
     * Only the values are copied, so later edits made by this view do not change the caller's
     * PreferAddress object.
     */
    fun loadPreferAddress(phoneNumber: String?, preferAddress: PreferAddress) {
        this.phoneNumber = phoneNumber
        this.preferAddress.country = preferAddress.country
        this.preferAddress.line1 = preferAddress.line1
        this.preferAddress.line2 = preferAddress.line2
        this.preferAddress.city = preferAddress.city
        this.preferAddress.state = preferAddress.state
        this.preferAddress.zip = preferAddress.zip

        this.preferAddress.primaryLine1 = preferAddress.primaryLine1
        this.preferAddress.primaryLine2 = preferAddress.primaryLine2
        this.preferAddress.primaryCity = preferAddress.primaryCity
    }

    /**
     * Only non-empty values are written, so a missing value leaves whatever the field already
     * holds. Country and state text are set elsewhere, by setCountryView and selectMatchingState.
     */
    fun showFieldValues() {
        if (!TextUtils.isEmpty(phoneNumber)) {
            findViewById<ValidationEditTextV4>(R.id.phoneNumberEdit).text = phoneNumber
        }
        if (!TextUtils.isEmpty(preferAddress.line1)) {
            findViewById<ValidationEditTextV4>(R.id.addressOneEdit).text = preferAddress.line1
        }
        if (!TextUtils.isEmpty(preferAddress.line2)) {
            findViewById<ValidationEditTextV4>(R.id.addressTwoEdit).text = preferAddress.line2
        }
        if (!TextUtils.isEmpty(preferAddress.city)) {
            findViewById<ValidationEditTextV4>(R.id.cityEdit).text = preferAddress.city
        }
        if (!TextUtils.isEmpty(preferAddress.zip)) {
            findViewById<ValidationEditTextV4>(R.id.postalCodeEdit).text = preferAddress.zip
        }
    }

    /**
     * Looks up the stored state code in stateList with a case-insensitive match and shows the
     * first matching entry's name. If no code matches, stateEdit is left as it was.
     */
    fun selectMatchingState() {
        val state = preferAddress.state
        if (!TextUtils.isEmpty(state) && stateList.size > 0) {
            val stateSize = stateList.size
            for (i in 0 until stateSize) {
                val stateMap = stateList[i]
                val stateCode = stateMap[CardStorage.KEY_STATE_CODE]
                if (stateCode != null && stateCode.equals(state, ignoreCase = true)) {
                    val stateName = stateMap[CardStorage.KEY_STATE_NAME]
                    findViewById<ValidationEditTextV4>(R.id.stateEdit).text = stateName
                    break
                }
            }
        }
    }

    fun setAddressDetailExpanded(isExpanded: Boolean) {
        if (isExpanded) {
            findViewById<LinearLayout>(R.id.addressDetail).visibility = View.VISIBLE
            findViewById<ValidationEditTextV4>(R.id.countryEdit).hint = context.getString(R.string.country)
        } else {
            findViewById<LinearLayout>(R.id.addressDetail).visibility = View.GONE
            findViewById<ValidationEditTextV4>(R.id.countryEdit).hint = context.getString(R.string.select_country)
        }
    }

    /**
     * Nothing is restored unless the saved country is non-empty, which mirrors the condition that
     * onSaveInstanceState used when it wrote the state.
     */
    override fun onRestoreInstanceState(state: Parcelable?) {
        if (state is SavedState) {
            super.onRestoreInstanceState(state.superState)
            if (state.country.isNotNullOrEmpty()) {
                preferAddress.country = state.country
                preferAddress.state = state.state

                preferAddress.primaryLine1 = state.primaryLine1
                preferAddress.primaryLine2 = state.primaryLine2
                preferAddress.primaryCity = state.primaryCity
            }
        } else {
            super.onRestoreInstanceState(state)
        }
    }

    /**
     * Returns null when the superclass has no state to save. A SavedState with every field null is
     * written when no country has been chosen.
     */
    override fun onSaveInstanceState(): Parcelable? {
        val superState = super.onSaveInstanceState()
        return superState?.let {
            SavedState(superState).apply {
                if (preferAddress.country.isNotNullOrEmpty()) {
                    this.country = preferAddress.country
                    this.state = preferAddress.state

                    this.primaryLine1 = preferAddress.primaryLine1
                    this.primaryLine2 = preferAddress.primaryLine2
                    this.primaryCity = preferAddress.primaryCity
                }
            }
        }
    }

    /**
     * Sorts the country's states by name with the collator, then picks a default. When no state is
     * chosen yet, the first sorted entry with a non-null code becomes preferAddress.state, so
     * selectMatchingState can show its name right after this runs.
     */
    private fun applyCountryData(rawData: HashMap<String, Any?>) {
        stateList.clear()
        // A missing KEY_STATES entry becomes an empty list through orEmpty, which leaves stateList
        // empty and skips the sorting and the default choice.
        stateList.addAll((rawData[CardStorage.KEY_STATES] as ArrayList<Map<String, String?>>?).orEmpty())
        if (stateList.size > 0) {
            collator?.let { collator ->
                stateList.sortWith { object1, object2 ->
                    collator.compare(object1[CardStorage.KEY_STATE_NAME], object2[CardStorage.KEY_STATE_NAME])
                }
            }

            // Default to the first state when none is selected yet
            if (TextUtils.isEmpty(preferAddress.state)) {
                for (state in stateList) {
                    val code = state[CardStorage.KEY_STATE_CODE]
                    if (code != null) {
                        preferAddress.state = code
                        break
                    }
                }
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    fun setCountryView(countryList: ArrayList<HashMap<String, Any?>>) {
        // Does nothing while the country is null or empty. Otherwise it finds the first list entry
        // whose code matches case-insensitively, shows its name, loads its states and shows the
        // chosen state.
        preferAddress.country?.let { country ->
            if (!TextUtils.isEmpty(country)) {
                val countrySize = countryList.size
                if (countrySize > 0) {
                    for (i in 0 until countrySize) {
                        val countryMap = countryList[i]
                        val countryCode = countryMap[CardStorage.KEY_COUNTRY_CODE]?.toString()
                        if (countryCode != null && countryCode.equals(country, ignoreCase = true)) {
                            val countryName: String? = countryMap[CardStorage.KEY_COUNTRY_NAME]?.toString()
                            findViewById<ValidationEditTextV4>(R.id.countryEdit).text = countryName
                            applyCountryData(countryMap)
                            selectMatchingState()
                            break
                        }
                    }
                }
                // The field layout below is chosen even if the country was not found in the list.
                // US/CA/AU show state and zip and force validation on both; HK hides state and
                // postal code and renames the city field to town; every other country shows only
                // the postal code, without forcing validation.
                if (stateCountryCodes.contains(country.uppercase())) {
                    findViewById<ValidationEditTextV4>(R.id.cityEdit).hint = context.getString(R.string.city)
                    findViewById<FrameLayout>(R.id.stateLayout).visibility = View.VISIBLE
                    findViewById<ValidationEditTextV4>(R.id.stateEdit).forceValidation = true

                    findViewById<ValidationEditTextV4>(R.id.postalCodeEdit).let {
                        it.visibility = View.VISIBLE
                        it.hint = context.getString(R.string.zip_code)
                        it.forceValidation = true
                    }
                } else if (townCountryCodes.contains(country.uppercase())) {
                    findViewById<ValidationEditTextV4>(R.id.cityEdit).hint = context.getString(R.string.town)

                    findViewById<FrameLayout>(R.id.stateLayout).visibility = View.GONE
                    findViewById<ValidationEditTextV4>(R.id.stateEdit).forceValidation = false

                    findViewById<ValidationEditTextV4>(R.id.postalCodeEdit).let {
                        it.visibility = View.GONE
                        it.forceValidation = false
                    }
                } else {
                    findViewById<ValidationEditTextV4>(R.id.cityEdit).hint = context.getString(R.string.city)

                    findViewById<FrameLayout>(R.id.stateLayout).visibility = View.GONE
                    findViewById<ValidationEditTextV4>(R.id.stateEdit).forceValidation = false

                    findViewById<ValidationEditTextV4>(R.id.postalCodeEdit).let {
                        it.visibility = View.VISIBLE
                        it.hint = context.getString(R.string.postal_code)
                        it.forceValidation = false
                    }
                }
            }
        }
    }

    /**
     * Null-safe reads mean a missing address or primaryAddress sets the matching fields to null
     * instead of keeping their earlier values.
     */
    fun setData(accountInfo: MyAccountInfo) {
        phoneNumber = accountInfo.telephone
        preferAddress.country = accountInfo.address?.country
        preferAddress.line1 = accountInfo.address?.line1
        preferAddress.line2 = accountInfo.address?.line2
        preferAddress.city = accountInfo.address?.city
        preferAddress.state = accountInfo.address?.state
        preferAddress.zip = accountInfo.address?.zip

        preferAddress.primaryLine1 = accountInfo.primaryAddress?.primaryLine1
        preferAddress.primaryLine2 = accountInfo.primaryAddress?.primaryLine2
        preferAddress.primaryCity = accountInfo.primaryAddress?.primaryCity
    }

    /**
     * The main address comes from the guest's location, and the primary lines and city come from
     * the transliterated guest location.
     */
    fun setData(reservationV4Item: ReservationV4Item) {
        reservationV4Item.customerInfo.apply {
            guestInfo.apply {
                phoneNumber = telephone
                location.apply {
                    preferAddress.country = country
                    preferAddress.line1 = addressLine1
                    preferAddress.line2 = addressLine2
                    preferAddress.city = city
                    preferAddress.state = stateProvince
                    preferAddress.zip = postalCode
                }
            }
            guestTransliteratedInfo.apply {
                location.apply {
                    preferAddress.primaryLine1 = addressLine1
                    preferAddress.primaryLine2 = addressLine2
                    preferAddress.primaryCity = city
                }
            }
        }
    }

    fun resetFields() {
        findViewById<ValidationEditTextV4>(R.id.addressOneEdit).forceValidation = false
        findViewById<ValidationEditTextV4>(R.id.cityEdit).forceValidation = false
        findViewById<ValidationEditTextV4>(R.id.stateEdit).forceValidation = false
        findViewById<ValidationEditTextV4>(R.id.postalCodeEdit).forceValidation = false

        findViewById<ValidationEditTextV4>(R.id.addressOneEdit).text = ""
        findViewById<ValidationEditTextV4>(R.id.addressTwoEdit).text = ""
        findViewById<ValidationEditTextV4>(R.id.cityEdit).text = ""
        findViewById<ValidationEditTextV4>(R.id.stateEdit).text = ""
        findViewById<ValidationEditTextV4>(R.id.postalCodeEdit).text = ""

        findViewById<ValidationEditTextV4>(R.id.addressOneEdit).forceValidation = true
        findViewById<ValidationEditTextV4>(R.id.cityEdit).forceValidation = true
        findViewById<ValidationEditTextV4>(R.id.stateEdit).forceValidation = true
        findViewById<ValidationEditTextV4>(R.id.postalCodeEdit).forceValidation = true
    }

    /**
     * Keeps the fields that no edit text holds: the country, the state code and the transliterated
     * primary lines.
     */
    class SavedState : BaseSavedState {

        var country: String? = null
        var state: String? = null

        var primaryLine1: String? = null
        var primaryLine2: String? = null
        var primaryCity: String? = null

        constructor(superState: Parcelable) : super(superState)

        /**
         * Reads the strings in the same order that writeToParcel writes them. Reordering either
         * method alone would put values into the wrong fields.
         */
        constructor(parcel: Parcel) : super(parcel) {
            country = parcel.readString()
            state = parcel.readString()

            primaryLine1 = parcel.readString()
            primaryLine2 = parcel.readString()
            primaryCity = parcel.readString()
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            super.writeToParcel(parcel, flags)

            parcel.writeString(country)
            parcel.writeString(state)

            parcel.writeString(primaryLine1)
            parcel.writeString(primaryLine2)
            parcel.writeString(primaryCity)

        }

        /**
         * A companion object named CREATOR appears to Java as the static CREATOR field, which
         * Parcelable requires in order to rebuild instances.
         */
        companion object CREATOR : Parcelable.Creator<SavedState> {
            override fun createFromParcel(parcel: Parcel) = SavedState(parcel)
            override fun newArray(size: Int) = arrayOfNulls<SavedState>(size)
        }
    }

    /**
     * One instance is made per field, and it looks at the field's id to decide which primary field
     * a change updates.
     */
    inner class AddressInputListener(private val mValidationEditText: ValidationEditTextV4) : ValidationEditTextV4.InputListener {

        /**
         * Printable ASCII text, or empty text, is copied straight into the primary field. Other
         * non-empty text is sent for transliteration, for example a city typed in non-Latin script
         * goes out as a one-element list with type 2.
         */
        override fun onValueChanged(s: String) {
            val editId = mValidationEditText.id
            val rawData = arrayListOf(s)

            if (editId == R.id.addressOneEdit) {
                if (!FormatUtils.isAsciiPrintable(s) && !TextUtils.isEmpty(s)) {
                    transliterate(rawData, 0)
                } else {
                    updatePrimaryAddressField(0, s)
                }
            } else if (editId == R.id.addressTwoEdit) {
                if (!FormatUtils.isAsciiPrintable(s) && !TextUtils.isEmpty(s)) {
                    transliterate(rawData, 1)
                } else {
                    updatePrimaryAddressField(1, s)
                }
            } else if (editId == R.id.cityEdit) {

                if (!FormatUtils.isAsciiPrintable(s) && !TextUtils.isEmpty(s)) {
                    transliterate(rawData, 2)
                } else {
                    updatePrimaryAddressField(2, s)
                }
            }
        }

        // type: 0 = address line 1, 1 = address line 2, 2 = city
        private fun updatePrimaryAddressField(type: Int, value: String) {
            // Any type other than 0, 1 or 2 is ignored without a write.
            when (type) {
                0 -> preferAddress.primaryLine1 = value
                1 -> preferAddress.primaryLine2 = value
                2 -> preferAddress.primaryCity = value
            }
        }

        /**
         * Sends the text to the repository under the view's job. A failed or non-Success result
         * leaves the primary field unchanged.
         */
        private fun transliterate(rawData: List<String>, type: Int) {
            if (rawData.isEmpty()) {
                return
            }
            accountRepository.requestTransliteration(
                job, TransliterationRequest(rawData)
            ) {
                when (it) {
                    is ApiResult.Success -> {
                        val data = it.data
                        val resultList = data.transliteratedText
                        // The reply is used only while the field still holds the exact text that
                        // was sent. Without this check, a slow reply for earlier typing could
                        // overwrite the result for newer text.
                        if (resultList != null && !resultList.isEmpty() && mValidationEditText.text == rawData[0]) {
                            // SpannableUtils.joinText turns every returned piece into one string
                            // before it is stored.
                            val resultLine = SpannableUtils.joinText(resultList.asIterable())
                            updatePrimaryAddressField(type, resultLine)
                        }
                    }
                    else -> {}
                }
            }
        }
    }

    companion object {
        private val TAG = AddressEditViewV4::class.java.simpleName

        /**
         * Countries that need a state and a zip code. Comparisons upper-case the stored country
         * first.
         */
        private val stateCountryCodes = arrayOf("US", "CA", "AU")

        /**
         * Countries whose city field is labelled "town", with the state and postal code fields
         * hidden.
         */
        private val townCountryCodes = arrayOf("HK")
    }
}

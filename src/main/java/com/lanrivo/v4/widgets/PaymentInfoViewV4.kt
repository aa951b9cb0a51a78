/*
 * Drives a payment section that lets a user pick a saved credit card or type in a new one, then
 * writes the chosen card into a reservation request. After setupWithServices, the view chains
 * background coroutine calls: it finds the accepted card types (property-specific, then generally
 * supported, then locally stored defaults), fetches the member's saved cards and filters them by
 * those types, loads type-to-name labels and finally updates the visible groups on the main
 * thread. The card list, accepted types, chosen index and addCreditCardReqBody are shared state
 * among these steps. The pickers and other callers read them later through applyPaymentToRequest
 * and validateCardFields.
 */
package com.lanrivo.v4.widgets

import android.content.Context
import android.text.Editable
import android.text.InputType
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.util.AttributeSet
import android.view.ActionMode
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.CheckBox
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group

import com.Ralmemex.hyt.LayoutRes
import app.res.strings.StringIds
import com.Ralmemex.hyt.StyleableIds
import com.Ralmemex.resources.ViewIdResources
import com.Ralmemex.hyt.businesslogic.BookingUtils as RoomRateUtils
import com.Ralmemex.hyt.appstate.SessionCache
import com.Ralmemex.hyt.restservice.model.makereservation.AddCreditCardReqInfo
import com.Ralmemex.hyt.restservice.model.makereservation.MakeReserReqBody
import com.Ralmemex.hyt.restservice.model.makereservation.Payment
import com.Ralmemex.hyt.utils.CardStorage
import com.Ralmemex.hyt.utils.CoroutineUtils
import com.Ralmemex.hyt.utils.TagUtils
import com.Ralmemex.hyt.widgets.ValidationLayout
import com.google.android.material.button.MaterialButton
import com.lanrivo.v4.fragments.BaseFragment
import com.lanrivo.v4.models.ApiResult
import com.lanrivo.v4.models.map
import com.lanrivo.v4.models.member.CreditCard
import com.lanrivo.v4.models.member.CreditCardDtoMapper
import com.lanrivo.v4.models.member.CreditCardModelsDomainList
import com.lanrivo.v4.models.member.CreditCardModelsDtoList
import com.lanrivo.v4.models.member.SupportCard
import com.lanrivo.v4.models.member.SupportCardList
import com.lanrivo.v4.models.member.SupportCardMapper
import com.lanrivo.v4.models.member.SupportCardModelsDtoList
import com.lanrivo.v4.network.addons.CreditCardApi
import com.lanrivo.v4.network.addons.PropertyApi
import com.lanrivo.v4.network.awaitResult
import com.lanrivo.v4.utils.EditTextUtils
import com.lanrivo.v4.utils.ViewUtils

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import app.logging.Logger2

import org.joda.time.DateTime

/**
 * Supports XML inflation only through its two-argument constructor, which inflates the layout and
 * wires all field validators right away.
 */
class PaymentInfoViewV4 : ConstraintLayout {

    companion object {
        /**
         * Used as the key for TagUtils.clear in clearTag.
         */
        private val CLASS_NAME = PaymentInfoViewV4::class.java.name
    }

    /**
     * Shared buffer for the new-card form: the expiration validator writes month and year,
     * fillCardDetails writes type, and fillPaymentFromForm writes the stripped card number before
     * copying all of it into the payment.
     */
    val addCreditCardReqBody = AddCreditCardReqInfo()
    private var parentFragment: BaseFragment? = null
    /**
     * Index into creditCardsList (the filtered saved cards, not the display strings) used for a
     * saved-card payment; reset to 0 whenever the select-card picker is shown.
     */
    private var cardIndex: Int = 0
    /**
     * Recomputed from the select-card group's visibility in applyPaymentToRequest, so a value set
     * through setUseNewCard only lasts until the next apply.
     */
    private var useNewCard: Boolean = false
    private var saveCardChecked: Boolean = false
    /**
     * Counts every card the server returned before expiry and acceptance filtering, and controls
     * whether the save-to-profile option appears.
     */
    private var savedCardCount: Int = 0
    private var selectCardListener: SelectCardListener? = null
    /**
     * Saved cards left after filtering; null until the member-card call succeeds.
     */
    private var creditCardsList: ArrayList<CreditCard>? = null
    /**
     * Each entry is a map with the keys "type" and "cardName", built from CardStorage data and
     * searched by findCardNameByType.
     */
    private var creditCardsTypesAndNamesList: ArrayList<HashMap<String, String>>? = null
    /**
     * Accepted card types in ascending display order; replaced wholesale by whichever source in
     * the fallback chain answers first with a non-empty list.
     */
    private var propertyAcceptedCardsTypesList: ArrayList<SupportCard>? = null

    lateinit var memberRetrofitService: CreditCardApi
    lateinit var propertiesApiRetrofitService: PropertyApi
    lateinit var creditCardModelsAdapters: CreditCardDtoMapper
    lateinit var supportCardModelsAdapters: SupportCardMapper

    /**
     * Caps both the number of saved cards shown and the saved-card count below which the
     * save-to-profile option is offered.
     */
    private val maxDisplayCards = 3
    /**
     * Read from the ccEditable styled attribute; when false the number and expiration fields
     * reject typing and the show/hide button is hidden.
     */
    private var ccEditable = true
    /**
     * Created on first lookup in findViewByIdCached.
     */
    private var viewCache: HashMap<Int, View>? = null

    private val applicationContext: Context by lazy {
        context.applicationContext
    }

    /**
     * Inflation and listener wiring happen here, so the child views exist before any caller can
     * touch them.
     */
    constructor(context: Context, attributesSet: AttributeSet?) : super(context, attributesSet) {
        initView(attributesSet)
    }

    /**
     * Fired when the select-card or card-type field is tapped, leaving the actual picker to the
     * host.
     */
    interface SelectCardListener {
        fun onSelectCard()
    }

    /**
     * TYPE_NULL stops the soft keyboard from editing the field, and turning off selection blocks
     * copying the card number.
     */
    private fun disableCreditCardNumberInput() {
        (this.findViewByIdCached(ViewIdResources.creditCardNumber) as ValidationEditTextV4).editText.inputType = InputType.TYPE_NULL
        (this.findViewByIdCached(ViewIdResources.creditCardNumber) as ValidationEditTextV4).editText.setTextIsSelectable(false)
    }

    private fun disableExpirationDateInput() {
        (this.findViewByIdCached(ViewIdResources.expirationDate) as ValidationEditTextV4).editText.inputType = InputType.TYPE_NULL
        (this.findViewByIdCached(ViewIdResources.expirationDate) as ValidationEditTextV4).editText.setTextIsSelectable(false)
    }

    /**
     * The comparator subtracts display orders, so orders 3, 1, 2 end up as 1, 2, 3; it sorts in
     * place and does nothing when the list is null.
     */
    private fun sortPropertyAcceptedCards() {
        // ascending display order
        propertyAcceptedCardsTypesList?.sortWith(Comparator { card, otherCard -> card.displayOrder - otherCard.displayOrder })
    }

    /**
     * Runs validation first, so the expiry month and year in addCreditCardReqBody are set from the
     * field before they are copied; the request's payment object must already exist because only
     * its fields are set.
     */
    private fun fillPaymentFromForm(makeReserReqBody: MakeReserReqBody): Boolean {
        var validInput = this.validateCardFields()
        if (validInput) {
            // Clears any saved-card id so the payment carries only the typed-in card.
            makeReserReqBody.payment.cardId = null
            val creditCardNumber = (this.findViewByIdCached(ViewIdResources.creditCardNumber) as ValidationEditTextV4).getText().toString()
            if (!TextUtils.isEmpty(creditCardNumber)) {
                // Spaces are removed, so "4111 1111 1111 1111" is stored as "4111111111111111"; an
                // empty field keeps whatever number the buffer already held.
                addCreditCardReqBody.cardNumber = creditCardNumber.replace(" ", "")
            }
            makeReserReqBody.payment.creditCardNumber = addCreditCardReqBody.cardNumber
            // The cardholder name comes from the guest's first and last names, not from any field
            // in this view.
            makeReserReqBody.payment.cardHolderName = (makeReserReqBody.guest.firstName + " " + makeReserReqBody.guest.lastName)
            makeReserReqBody.payment.creditCardType = addCreditCardReqBody.type
            // Year comes first: an entry of "12/27" was split into month "12" and year "27" and
            // becomes "27-12".
            makeReserReqBody.payment.expirationDate = (addCreditCardReqBody.expiry_year + "-" + addCreditCardReqBody.expiry_month)
        }
        return validInput
    }

    /**
     * Last step of the loading chain: builds the card-name lookup, then picks which group to show
     * based on how many display entries exist.
     */
    private fun getCardsTypesAndNames() {
        CoroutineScope(Dispatchers.Default).launch {
            var cardsTypesAndNames: HashMap<String, String>? = null
            try {
                cardsTypesAndNames = CardStorage.loadCardTypesAndNames(context)
            } catch (cE: java.lang.Exception) {
                // card types stay unset when they cannot be loaded
            }
            // A failed load leaves creditCardsTypesAndNamesList as it was, and later lookups then
            // return an empty name.
            parentFragment?.dismissLoadingDialog()
            if (cardsTypesAndNames != null) {
                // Rebuilt from scratch on each load, turning the type-to-name map into a list of
                // two-key maps.
                creditCardsTypesAndNamesList = ArrayList()
                val creditCardTypesNameIter = cardsTypesAndNames!!.entries.iterator()
                while (creditCardTypesNameIter.hasNext()) {
                    val creditCardTypesNameEntry = creditCardTypesNameIter.next() as Map.Entry<*, *>
                    val creditCardType = creditCardTypesNameEntry.key as String
                    val creditCardTypeName = creditCardTypesNameEntry.value as String

                    val creditCardTypeAndName = HashMap<String, String>()
                    creditCardTypeAndName.put("type", creditCardType)
                    creditCardTypeAndName.put("cardName", creditCardTypeName)
                    creditCardsTypesAndNamesList?.add(creditCardTypeAndName)
                }
                Logger2.debug("getCardsTypesAndNames called creditCardsTypesAndNamesList size " + creditCardsTypesAndNamesList?.size)
            }
            // Built on the background thread after the name list is ready, so each display string
            // already holds its card name.
            val displayCardsTemp = getDisplayCreditCards()
            CoroutineUtils.launchOnMain {
                (this@PaymentInfoViewV4.findViewByIdCached(ViewIdResources.cardDetailGroup) as Group).visibility = View.GONE
                (this@PaymentInfoViewV4.findViewByIdCached(ViewIdResources.showHideNumber) as MaterialButton).visibility = View.GONE
                (this@PaymentInfoViewV4.findViewByIdCached(ViewIdResources.save2ProfileGroup) as Group).visibility = View.GONE
                // getDisplayCreditCards always appends the use-different-card entry, so the list
                // has at least one element for get(0).
                Logger2.debug("displayCreditCards.size " + displayCardsTemp.size + " " + displayCardsTemp.get(0))

                // More than one entry means at least one saved card plus the use-different-card
                // entry; with no saved cards only that entry exists, and the card-type form is
                // shown.
                if (displayCardsTemp.size > 1) {
                    (this@PaymentInfoViewV4.findViewByIdCached(ViewIdResources.selectCard) as ValidationEditTextV4).setText(displayCardsTemp.get(0))
                    cardIndex = 0
                    (this@PaymentInfoViewV4.findViewByIdCached(ViewIdResources.selectCardGroup) as Group).visibility = View.VISIBLE
                    (this@PaymentInfoViewV4.findViewByIdCached(ViewIdResources.cardTypeGroup) as Group).visibility = View.GONE
                } else {
                    (this@PaymentInfoViewV4.findViewByIdCached(ViewIdResources.selectCardGroup) as Group).visibility = View.GONE
                    (this@PaymentInfoViewV4.findViewByIdCached(ViewIdResources.cardTypeGroup) as Group).visibility = View.VISIBLE
                }
            }
        }
    }

    /**
     * Last fallback for accepted types: reads a locally stored list instead of calling the server,
     * then goes on to the saved cards whatever the outcome.
     */
    private fun getDefaultAcceptedCardTypes() {
        CoroutineScope(Dispatchers.Default).launch {
            var defCardTypesList: ArrayList<HashMap<String, Any>>? = null
            try {
                defCardTypesList = CardStorage.loadDefaultAcceptedCards(context)
            } catch (cE: java.lang.Exception) {
                // accepted card types stay unset when they cannot be loaded
            }
            parentFragment?.dismissLoadingDialog()
            if (defCardTypesList != null) {
                propertyAcceptedCardsTypesList = ArrayList()
                val listMap = defCardTypesList!!.iterator()
                while (listMap.hasNext()) {
                    val listItem = listMap.next() as HashMap<String, Any>
                    // Missing keys default to display order 0 and empty name and code, so an
                    // incomplete entry still yields a SupportCard.
                    var displayOrder: Int = listItem["display_order"] as Int? ?: 0
                    var cardName: String = listItem["card_name"] as String? ?: ""
                    var cardCode: String = listItem["card_code"] as String? ?: ""
                    val card = SupportCard(displayOrder, cardCode, cardName)
                    propertyAcceptedCardsTypesList?.add(card)
                }

                Logger2.debug("getDefaultAcceptedCardTypes called propertyAcceptedCardsTypesList size " + propertyAcceptedCardsTypesList?.size)
                sortPropertyAcceptedCards()
            }
            // Called even when the local load failed, so saved cards still load and are filtered
            // against whatever accepted list is current.
            getUserCreditCards()
        }
    }

    /**
     * Second source of accepted types, tried after the property-specific call gives nothing; an
     * empty list or a failure drops to the local defaults.
     */
    private fun getPropertiesSupportedCreditCard() {
        CoroutineScope(Dispatchers.Default).launch {
            CoroutineUtils.launchOnMain {
                parentFragment?.showLoadingDialog()
            }
            val result: ApiResult<SupportCardList> = propertiesApiRetrofitService.getSupportedCreditCards().awaitResult().map { model ->
                supportCardModelsAdapters.toSupportCardResult(SupportCardModelsDtoList(ArrayList(model)))
            }
            when (result) {
                is ApiResult.Success -> {
                    // Only here is the loading dialog dismissed directly; the empty-list path
                    // leaves that to getDefaultAcceptedCardTypes.
                    if (result.data!!.supportCardList!!.isNotEmpty()) {
                        CoroutineUtils.launchOnMain {
                            parentFragment?.dismissLoadingDialog()
                        }
                        propertyAcceptedCardsTypesList = result.data!!.supportCardList
                        sortPropertyAcceptedCards()

                        getUserCreditCards()
                    } else {
                        getDefaultAcceptedCardTypes()
                    }
                }
                is ApiResult.Failure -> {
                    getDefaultAcceptedCardTypes()
                }
                else -> {}
            }
        }
    }


    /**
     * Fetches the member's saved cards; success and failure both end in getCardsTypesAndNames, so
     * the picker groups are always updated.
     */
    private fun getUserCreditCards() {
        CoroutineScope(Dispatchers.Default).launch {
            CoroutineUtils.launchOnMain {
                parentFragment?.showLoadingDialog()
            }

            val result: ApiResult<CreditCardModelsDomainList> = memberRetrofitService.getCreditCards().awaitResult().map { model ->
                creditCardModelsAdapters.toDomain(CreditCardModelsDtoList(ArrayList(model)))
            }
            when (result) {
                is ApiResult.Success -> {
                    CoroutineUtils.launchOnMain {
                        // Shared list fields are assigned inside a main-thread block so later UI
                        // reads see them in order.
                        savedCardCount = result.data!!.creditCardList!!.size
                        // First drops expired cards, then keeps only cards whose type is in the
                        // accepted list set earlier in the chain.
                        creditCardsList = RoomRateUtils.filterUnexpiredCards(result.data!!.creditCardList!!)
                        creditCardsList = RoomRateUtils.filterAcceptedCards(creditCardsList, propertyAcceptedCardsTypesList)
                        getCardsTypesAndNames()
                    }
                }
                is ApiResult.Failure -> {
                    CoroutineUtils.launchOnMain {
                        // On failure creditCardsList keeps its previous value, which is null on a
                        // first load, so only the use-different-card entry is shown.
                        getCardsTypesAndNames()
                    }
                }
                else -> {}
            }

        }
    }

    /**
     * Returns "" for an empty type, a missing or empty name list, or no match.
     */
    private fun findCardNameByType(cardType: String?): String {
        var cardName = ""
        if (!TextUtils.isEmpty(cardType) && creditCardsTypesAndNamesList != null && creditCardsTypesAndNamesList!!.size > 0) {
            for (i in 0 until creditCardsTypesAndNamesList!!.size) {
                // Case-insensitive, so a saved type of "visa" matches a stored type "VISA".
                if (cardType!!.equals(creditCardsTypesAndNamesList!!.get(i).get("type")!!, ignoreCase = true)) {
                    cardName = creditCardsTypesAndNamesList!!.get(i).get("cardName") ?: ""
                    break
                }
            }
        }
        return cardName
    }

    fun isSaveCardChecked(): Boolean {
        return saveCardChecked
    }

    fun isUseNewCard(): Boolean {
        return useNewCard
    }

    /**
     * Overwritten in applyPaymentToRequest, which derives the flag from the select-card group's
     * visibility.
     */
    fun setUseNewCard(newCardSelect: Boolean) {
        this.useNewCard = newCardSelect
    }

    /**
     * First step of the loading chain: asks for the cards this property accepts between the given
     * dates, then falls back to generally supported cards on an empty list or failure.
     */
    private fun loadAcceptedCardsForProperty(propertyCode: String, startDate: String, endDate: String) {
        CoroutineScope(Dispatchers.Default).launch {
            CoroutineUtils.launchOnMain {
                parentFragment?.showLoadingDialog()
            }
            val result: ApiResult<SupportCardList> = propertiesApiRetrofitService.getPropertyCreditCards(propertyCode, startDate, endDate).awaitResult().map { model ->
                supportCardModelsAdapters.toSupportCardResult(SupportCardModelsDtoList(ArrayList(model)))
            }
            CoroutineUtils.launchOnMain {
                parentFragment?.dismissLoadingDialog()
            }
            // Any other result type ends the chain here, so saved cards are not loaded.
            if (result is ApiResult.Success) {
                if (result.data!!.supportCardList!!.isNotEmpty()) {
                    propertyAcceptedCardsTypesList = result.data!!.supportCardList
                    sortPropertyAcceptedCards()

                    getUserCreditCards()
                } else {
                    // Falls back to the broader supported-card list.
                    this@PaymentInfoViewV4.getPropertiesSupportedCreditCard()
                }
            } else if (result is ApiResult.Failure) {
                getPropertiesSupportedCreditCard()
            }
        }
    }

    /**
     * Fills the form from a card chosen elsewhere and switches the view to new-card mode by hiding
     * the select-card group; expiration is shown as month plus year with no separator, so "12" and
     * "27" give "1227".
     */
    fun fillCardDetails(creditCardReqBody: AddCreditCardReqInfo, cardTypeName: String) {
        (this.findViewByIdCached(ViewIdResources.cardType) as ValidationEditTextV4).setText(cardTypeName)
        (this.findViewByIdCached(ViewIdResources.creditCardNumber) as ValidationEditTextV4).setText(creditCardReqBody.cardNumber)
        (this.findViewByIdCached(ViewIdResources.expirationDate) as ValidationEditTextV4).setText(creditCardReqBody.expiry_month + creditCardReqBody.expiry_year)
        // Only the type is copied into the shared buffer; number and expiry are read back from the
        // fields at validation time.
        addCreditCardReqBody.type = creditCardReqBody.type
        (findViewByIdCached(ViewIdResources.selectCardGroup) as Group).visibility = View.GONE
        (findViewByIdCached(ViewIdResources.cardTypeGroup) as Group).visibility  = View.VISIBLE
        (findViewByIdCached(ViewIdResources.cardDetailGroup) as Group).visibility  = View.VISIBLE
        (findViewByIdCached(ViewIdResources.showHideNumber) as MaterialButton).visibility = ViewUtils.booleanVisibility(ccEditable)
        // Save-to-profile is offered only while fewer than maxDisplayCards cards are saved,
        // counted before filtering.
        if (savedCardCount < maxDisplayCards) {
            (findViewByIdCached(ViewIdResources.save2ProfileGroup) as Group).visibility = View.VISIBLE
        } else {
            (findViewByIdCached(ViewIdResources.save2ProfileGroup) as Group).visibility = View.GONE
        }
    }

    /**
     * Must be called before any loading: it assigns the lateinit services, and using them before
     * this would throw UninitializedPropertyAccessException.
     */
    fun setupWithServices(
        curFragment: BaseFragment?, propertyCode: String?,
        memberRetrofitService: CreditCardApi, propertiesApiRetrofitService: PropertyApi,
        creditCardModelsAdapters: CreditCardDtoMapper,
        supportCardModelsAdapters: SupportCardMapper,
        startDate: String, endDate: String) {
        // With no fragment or an empty property code nothing is stored or loaded, and the groups
        // keep their layout defaults.
        if (curFragment != null && !TextUtils.isEmpty(propertyCode)) {
            this.parentFragment = curFragment
            this.memberRetrofitService = memberRetrofitService
            this.propertiesApiRetrofitService = propertiesApiRetrofitService
            this.creditCardModelsAdapters = creditCardModelsAdapters
            this.supportCardModelsAdapters = supportCardModelsAdapters
            loadAcceptedCardsForProperty(propertyCode!!, startDate, endDate)
        }
    }

    /**
     * Forces validation of either the select-card field alone or the three new-card fields, chosen
     * by whether the select-card group is visible.
     */
    fun validateCardFields(): Boolean {
        var validData = false
        // Visibility of the select-card group is the mode switch: visible means a saved card is
        // chosen, gone means a typed-in card.
        if ((findViewByIdCached(ViewIdResources.selectCardGroup) as Group).visibility == View.VISIBLE) {
            (this.findViewByIdCached(ViewIdResources.selectCard) as ValidationEditTextV4).setForceValidation(true)
            (this.findViewByIdCached(ViewIdResources.cardType) as ValidationEditTextV4).setForceValidation(false)
            (this.findViewByIdCached(ViewIdResources.creditCardNumber) as ValidationEditTextV4).setForceValidation(false)
            (this.findViewByIdCached(ViewIdResources.expirationDate) as ValidationEditTextV4).setForceValidation(false)

        } else {
            (this.findViewByIdCached(ViewIdResources.selectCard) as ValidationEditTextV4).setForceValidation(false)
            (this.findViewByIdCached(ViewIdResources.cardType) as ValidationEditTextV4).setForceValidation(true)
            (this.findViewByIdCached(ViewIdResources.creditCardNumber) as ValidationEditTextV4).setForceValidation(true)
            (this.findViewByIdCached(ViewIdResources.expirationDate) as ValidationEditTextV4).setForceValidation(true)
        }
        // The && chain stops at the first false, so later fields' isValid are not called; the
        // expiration check, which also stores month and year, runs last.
        validData = (this.findViewByIdCached(ViewIdResources.selectCard) as ValidationEditTextV4).isValid() && (this.findViewByIdCached(ViewIdResources.cardType) as ValidationEditTextV4).isValid()
                && (this.findViewByIdCached(ViewIdResources.creditCardNumber) as ValidationEditTextV4).isValid() && (this.findViewByIdCached(ViewIdResources.expirationDate) as ValidationEditTextV4).isValid()
        return validData
    }

    /**
     * Returns false when validation fails; for a saved card it replaces the payment with a new
     * Payment holding only the card id.
     */
    fun applyPaymentToRequest(makeReserReqBody: MakeReserReqBody): Boolean {
        var isValid = true
        // Gone select-card group means the form is in use, which also happens after
        // fillCardDetails or when no saved card survived filtering.
        useNewCard = ((this.findViewByIdCached(ViewIdResources.selectCardGroup) as Group).visibility == View.GONE)
        // Saved-card payment is possible only for a logged-in user with at least one filtered
        // card.
        if (SessionCache.getInstance().isLoggedIn().and(creditCardsList != null) && creditCardsList!!.size > 0) {
            if (!useNewCard) {
                // cardIndex must lie within creditCardsList; it indexes filtered cards, not the
                // display list with its extra entry.
                val curCreditCard = creditCardsList!![cardIndex]
                makeReserReqBody.payment = Payment()
                makeReserReqBody.payment.cardId = curCreditCard.cardId
            } else {
                isValid = fillPaymentFromForm(makeReserReqBody)
            }
        } else {
            // Guests always pay with the typed-in card.
            if (!SessionCache.getInstance().isLoggedIn()) {
                isValid = fillPaymentFromForm(makeReserReqBody)
            } else {
                if (creditCardsList == null || creditCardsList!!.size == 0) {
                    isValid = fillPaymentFromForm(makeReserReqBody)
                } else {
                    isValid = false
                }
            }
        }
        return isValid
    }

    /**
     * Returns at most maxDisplayCards labels plus a final use-different-card label; with 5 saved
     * cards that is 3 + 1 = 4 entries.
     */
    fun getDisplayCreditCards(): ArrayList<String> {
        var displayCardsList = ArrayList<String>()

        if (creditCardsList != null && creditCardsList!!.size > 0) {
            for (i in 0 until creditCardsList!!.size) {
                // Cards beyond the first three in the filtered order are not shown.
                if (i >= maxDisplayCards) // only return max maxDisplayCards
                    break;

                val curCreditCard = creditCardsList!!.get(i)
                if (curCreditCard != null) {
                    var cardNumber = ""
                    if (!TextUtils.isEmpty(curCreditCard.cardNumber)) {
                        // Keeps the last four digits, so "4111111111111111" becomes "1111" in the
                        // label.
                        cardNumber = curCreditCard.cardNumber.substring(curCreditCard.cardNumber.length - 4)
                    }
                    val curCardName = findCardNameByType(curCreditCard.type)
                    val cardDisplayVal = String.format(resources.getString(StringIds.credit_card_format), curCardName, cardNumber)
                    displayCardsList.add(cardDisplayVal)
                }
            }
        }

        // Always added, so a list with no saved cards still has one entry.
        displayCardsList.add(resources.getString(StringIds.use_different_card))
        return displayCardsList
    }

    fun getCardIndex(): Int {
        return cardIndex
    }

    /**
     * Set from outside, usually after the user picks from the display list; applyPaymentToRequest
     * does not check the range.
     */
    fun setCardIndex(cardIndex: Int) {
        this.cardIndex = cardIndex
    }

    fun setSelectCardListener(selectCardListener: SelectCardListener) {
        this.selectCardListener = selectCardListener
    }

    fun getPropertyAcceptedCardsTypesList(): ArrayList<SupportCard>? {
        return propertyAcceptedCardsTypesList
    }

    fun clearTag() {
        TagUtils.clear(CLASS_NAME)
    }

    /**
     * Lookups are memoised by id; a null result is not stored, so a missing id is searched again
     * on each call.
     */
    fun findViewByIdCached(i: Int): View? {
        if (viewCache == null) viewCache = HashMap()
        if (viewCache!!.get(i) == null) viewCache!!.put(i, findViewById(i))
        return viewCache!!.get(i)
    }

    /**
     * Wires the expiration field: a focus-only hint, a format-and-date check that also fills the
     * expiry buffer, and blocks on text selection menus.
     */
    private fun setupExpirationDateField() {
        (this.findViewByIdCached(ViewIdResources.expirationDate) as ValidationEditTextV4).editText.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                (this.findViewByIdCached(ViewIdResources.expirationDate) as ValidationEditTextV4).editText.hint = context.getString(StringIds.card_expiration_date_hint)
            } else {
                (this.findViewByIdCached(ViewIdResources.expirationDate) as ValidationEditTextV4).editText.hint = ""
            }
        }

        ((this.findViewByIdCached(ViewIdResources.expirationDate) as ValidationEditTextV4)).setValidationRule(8, object : ValidationLayout.ValidationHandler {
            // Besides checking, this stores month and year in addCreditCardReqBody, which
            // fillPaymentFromForm later copies into the payment.
            override fun isValid(): Boolean {
                val expiryDate = (this@PaymentInfoViewV4.findViewByIdCached(ViewIdResources.expirationDate) as ValidationEditTextV4).getText()
                if (!TextUtils.isEmpty(expiryDate)) {
                    // Slashes are removed, so "12/27" and "1227" both become "1227".
                    val expDateTrim = expiryDate.replace("/", "")

                    // Any length other than 4 after trimming fails, including "1/27".
                    if (expDateTrim.length == 4) {
                        addCreditCardReqBody.expiry_month = expDateTrim.substring(0, 2)
                        addCreditCardReqBody.expiry_year = expDateTrim.substring(2)
                        var month = 0
                        var year = 0
                        try {
                            // Non-numeric parts leave month and year at 0, and month 0 then fails
                            // the range check below.
                            month = Integer.parseInt(addCreditCardReqBody.expiry_month)
                            year = Integer.parseInt(addCreditCardReqBody.expiry_year)
                        } catch (e: NumberFormatException) {
                            e.printStackTrace()
                        }

                        val now = DateTime.now()
                        // Only the two-digit year is compared with the current year; the month is
                        // checked just for 1 to 12, so "13/xx" and "00/xx" fail.
                        if (now.year % 100 > year || month < 1 || month > 12) {
                            return false
                        } else {
                            return true
                        }
                    }
                }
                return false
            }
        }, context.getString(StringIds.please_fill_in_fileds))

        (this.findViewByIdCached(ViewIdResources.expirationDate) as ValidationEditTextV4).editText.isLongClickable = false
        (this.findViewByIdCached(ViewIdResources.expirationDate) as ValidationEditTextV4).editText.setTextIsSelectable(false)
        (this.findViewByIdCached(ViewIdResources.expirationDate) as ValidationEditTextV4).editText.customSelectionActionModeCallback = SelectionActionModeCallback()
        (this.findViewByIdCached(ViewIdResources.expirationDate) as ValidationEditTextV4).editText.addTextChangedListener(object : TextWatcher {
            // Shows the expected MMYY format once the user starts editing.
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                (this@PaymentInfoViewV4.findViewByIdCached(ViewIdResources.expirationDate) as ValidationEditTextV4).editText.hint = "MMYY"
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable) {
            }
        })
    }

    /**
     * Inflation must come first: every later lookup casts a child view, and a missing view would
     * fail the cast.
     */
    fun initView(attrs: AttributeSet?) {
        // Card numbers need 13 or more characters after removing spaces.
        LayoutInflater.from(context).inflate(LayoutRes.view_v4_payment_information, this, true)
        ((this.findViewByIdCached(ViewIdResources.creditCardNumber) as ValidationEditTextV4)).setValidationRule(8, object : ValidationLayout.ValidationHandler {
            override fun isValid(): Boolean {
                val cardNumber = (this@PaymentInfoViewV4.findViewByIdCached(ViewIdResources.creditCardNumber) as ValidationEditTextV4).getText().replace(" ", "")
                return !TextUtils.isEmpty(cardNumber) && cardNumber.length >= 13
            }
        }, context.getString(StringIds.card_number_err_tips))

        val a = context.obtainStyledAttributes(attrs, StyleableIds.PaymentInfoViewV4)
        // Defaults to true when the attribute is absent.
        ccEditable = a.getBoolean(StyleableIds.PaymentInfoViewV4_ccEditable, true)

        // The number starts masked; ShowHideNumberClickListener begins in the matching hidden
        // state.
        EditTextUtils.applyTransformation((this.findViewByIdCached(ViewIdResources.creditCardNumber) as ValidationEditTextV4).editText, PasswordTransformationMethod.getInstance())
        (this.findViewByIdCached(ViewIdResources.showHideNumber) as MaterialButton).visibility = ViewUtils.booleanVisibility(ccEditable)
        // Only typing is blocked; the fields can still be set in code through fillCardDetails.
        if (!ccEditable) {
            disableCreditCardNumberInput()
            disableExpirationDateInput()
        }
        (this.findViewByIdCached(ViewIdResources.showHideNumber) as MaterialButton).setOnClickListener(ShowHideNumberClickListener())

        (this.findViewByIdCached(ViewIdResources.isSaveCard) as CheckBox).setOnCheckedChangeListener { _, isChecked -> saveCardChecked = isChecked }

        (this.findViewByIdCached(ViewIdResources.cardType) as ValidationEditTextV4).setValidationRule(8, object : ValidationLayout.ValidationHandler {
            override fun isValid(): Boolean {
                val cardType = (this@PaymentInfoViewV4.findViewByIdCached(ViewIdResources.cardType) as ValidationEditTextV4).getText()
                return !cardType.isBlank()
            }
        }, context.getString(StringIds.please_fill_in_fileds))

        (this.findViewByIdCached(ViewIdResources.selectCard) as ValidationEditTextV4).setValidationRule(8, object : ValidationLayout.ValidationHandler {
            override fun isValid(): Boolean {
                val selectCard = (this@PaymentInfoViewV4.findViewByIdCached(ViewIdResources.selectCard) as ValidationEditTextV4).getText()
                return !selectCard.isBlank()
            }
        }, context.getString(StringIds.please_fill_in_fileds))

        // Both the select-card and card-type fields open the same host picker through
        // selectCardListener, which does nothing until a listener is set.
        this.setupExpirationDateField()
        (this.findViewByIdCached(ViewIdResources.selectCard) as ValidationEditTextV4).setOnClickListener {
            if (selectCardListener != null)
                selectCardListener!!.onSelectCard()
        }
        (this.findViewByIdCached(ViewIdResources.cardType) as ValidationEditTextV4).setOnClickListener {
            if (selectCardListener != null)
                selectCardListener!!.onSelectCard()
        }

        (this.findViewByIdCached(ViewIdResources.expirationDate) as ValidationEditTextV4).editText.setOnEditorActionListener { _, _, _ ->
            false
        }
        // Recycled only after the styled attribute has been read above.
        a.recycle()
    }

    /**
     * Toggles the card number between masked and plain text and swaps the button label to match.
     */
    inner class ShowHideNumberClickListener : View.OnClickListener {

        /**
         * Starts false to match the masked state set in initView.
         */
        private var numberVisible = false

        override fun onClick(v: View) {
            if (numberVisible) {
                EditTextUtils.applyTransformation((this@PaymentInfoViewV4.findViewByIdCached(ViewIdResources.creditCardNumber) as ValidationEditTextV4).editText, PasswordTransformationMethod.getInstance())
                (v as TextView).text = resources.getString(StringIds.show)
                numberVisible = false
            } else {
                EditTextUtils.applyTransformation((this@PaymentInfoViewV4.findViewByIdCached(ViewIdResources.creditCardNumber) as ValidationEditTextV4).editText, HideReturnsTransformationMethod.getInstance())
                (v as TextView).text = resources.getString(StringIds.hide)
                numberVisible = true
            }
        }
    }

    /**
     * Blocks the text-selection toolbar on the expiration field, so copy and paste menus never
     * open there.
     */
    class SelectionActionModeCallback : ActionMode.Callback {
        /**
         * Returning false here stops the action mode from starting at all.
         */
        override fun onCreateActionMode(mode: ActionMode, menu: Menu): Boolean {
            return false
        }

        override fun onPrepareActionMode(mode: ActionMode, menu: Menu): Boolean {
            return false
        }

        override fun onActionItemClicked(mode: ActionMode, item: MenuItem): Boolean {
            return false
        }

        override fun onDestroyActionMode(mode: ActionMode) {

        }
    }
}

/*
 * Backs a payment screen by loading the member's saved cards and the accepted card types, and by
 * sending preferred-card and card-removal requests. Each operation publishes its progress as a
 * FetchResult through a private MutableLiveData and a read-only LiveData twin. Network loaders set
 * Loading, await the call in the shared scope, turn the DTOs into domain lists with the injected
 * mappers, and then publish Success, Error or Idle. If the accepted-types call fails, the types
 * are read from CardStorage instead. getCardName returns names only after getCardsTypesAndNames
 * has filled the cached type-to-name list.
 */
package com.lanrivo.v4.viewmodels

import android.content.Context
import android.text.TextUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.Ralmemex.resources.DrawableResources
import com.Ralmemex.hyt.utils.CardStorage
import com.Ralmemex.hyt.utils.FormatUtils
import com.Ralmemex.hyt.utils.ScopedViewModel
import com.google.gson.JsonObject
import com.lanrivo.v4.analytics.PaymentAnalytics
import com.lanrivo.v4.models.ApiResult
import com.lanrivo.v4.models.map
import com.lanrivo.v4.models.member.CreditCard
import com.lanrivo.v4.models.member.CreditCardDtoMapper
import com.lanrivo.v4.models.member.CreditCardModelsDtoList
import com.lanrivo.v4.models.member.SupportCard
import com.lanrivo.v4.models.member.SupportCardMapper
import com.lanrivo.v4.models.member.SupportCardModelsDtoList
import com.lanrivo.v4.network.addons.CreditCardApi
import com.lanrivo.v4.network.addons.MemberProfileService
import com.lanrivo.v4.network.awaitResult
import kotlinx.coroutines.launch
import app.logging.Logger2
import java.util.Calendar

class PaymentFragmentViewModelV4(
    private val context: Context, private val paymentScreenAnalyticsControllerV4: PaymentAnalytics,
    private val memberRetrofitService: CreditCardApi,
    private val accountRetrofitService: MemberProfileService,
    private val creditCardModelsAdapters: CreditCardDtoMapper,
    private val supportCardModelsAdapters: SupportCardMapper
) : ScopedViewModel() {

    private val supportCardsMutable = MutableLiveData<FetchResult<ArrayList<SupportCard>>>()
    val supportCardsState: LiveData<FetchResult<ArrayList<SupportCard>>> = supportCardsMutable

    /**
     * This state carries no payload. Completion is signalled with Idle rather than Success.
     */
    private val preferredCardMutable = MutableLiveData<FetchResult<Any>>()
    val preferredCardState: LiveData<FetchResult<Any>> = preferredCardMutable

    private val creditCardsMutable = MutableLiveData<FetchResult<ArrayList<CreditCard>>>()
    val creditCardsState: LiveData<FetchResult<ArrayList<CreditCard>>> = creditCardsMutable

    private val cardRemovalMutable = MutableLiveData<FetchResult<Any>>()
    val cardRemovalState: LiveData<FetchResult<Any>> = cardRemovalMutable

    private val cardTypesAndNamesMutable = MutableLiveData<FetchResult<Any>>()
    val cardTypesAndNamesState: LiveData<FetchResult<Any>> = cardTypesAndNamesMutable



    /**
     * Each entry has "type" and "cardName" keys. getCardsTypesAndNames clears and refills the list
     * after a successful storage read, and keeps it unchanged after a failed one.
     */
    private val creditCardsTypesAndNamesList = ArrayList<HashMap<String, String>>()

    fun getAcceptedCardTypes() {
        scope.launch {
            supportCardsMutable.value = FetchResult.Loading
            val result = memberRetrofitService.getSupportedCreditCards().awaitResult()
            // The mapping runs only on Success data, after the DTO list is wrapped in a new
            // ArrayList. A Failure passes through unchanged.
            val domain = result.map {
                supportCardModelsAdapters.toSupportCardResult(SupportCardModelsDtoList(ArrayList(it)))
            }
            // A failure publishes no Error. Observers see Loading, then Success with the stored
            // types, which may be an empty list.
            when (domain) {
                is ApiResult.Success -> supportCardsMutable.value =
                    FetchResult.Success(domain.data.supportCardList)
                // Fall back to the locally stored card types
                is ApiResult.Failure -> getDefaultAcceptedCardTypes()
                // A Loading result leaves the state at Loading.
                ApiResult.Loading -> {}
            }
        }
    }

    fun getCreditCardsList() {
        // When offline, Error(null) is published before any Loading state, and no request is made.
        if (!FormatUtils.isNetworkConnected()) {
            creditCardsMutable.value = FetchResult.Error(null)
            return
        }

        scope.launch {
            creditCardsMutable.value = FetchResult.Loading
            val result = memberRetrofitService.getCreditCards().awaitResult()
            val domain = result.map {
                creditCardModelsAdapters.toDomain(CreditCardModelsDtoList(ArrayList(it)))
            }
            // The failure's error may be null, so the safe call can produce Error(null).
            when (domain) {
                is ApiResult.Success -> creditCardsMutable.value =
                    FetchResult.Success(domain.data.creditCardList)
                is ApiResult.Failure -> creditCardsMutable.value = FetchResult.Error(domain.error?.toDto())
                ApiResult.Loading -> {}
            }
        }
    }



    private fun getDefaultAcceptedCardTypes() {
        scope.launch {
            // Any exception thrown while reading storage is swallowed and leaves this null, which
            // yields an empty Success list.
            var defaultList: ArrayList<HashMap<String, Any>>? = null;
            try {
                defaultList = CardStorage.getSupportCardMaps(context)

            } catch (e: Exception) {

            }
            val suppliedCards = ArrayList<SupportCard>()
            if (defaultList != null) {
                for (e in defaultList) {
                    var displayOrder = 0
                    var cardName = ""
                    var cardCode = ""
                    // A missing key falls back to 0 or an empty string, so the card is still
                    // added.
                    if (e["display_order"] != null)
                        displayOrder = e["display_order"] as Int
                    if (e["card_name"] != null)
                        cardName = e["card_name"] as String
                    if (e["card_code"] != null)
                        cardCode = e["card_code"] as String
                    suppliedCards.add(SupportCard(displayOrder, cardCode, cardName))
                }
                // Sorts ascending by display order. For example, orders 3 and 1 become 1, 3, and
                // cards without an order come first with 0.
                suppliedCards.sortWith { p1, p2 ->
                    p1.displayOrder - p2.displayOrder
                }
                Logger2.log("getDefaultAcceptedCardTypes called " + suppliedCards.size)
            }
            // This is published even when storage could not be read, so that failure also ends as
            // Success.
            supportCardsMutable.value = FetchResult.Success(suppliedCards)
        }
    }

    fun setPreferredCard(cardId: String) {
        // An empty id returns without changing any state or making a request.
        if (TextUtils.isEmpty(cardId)) {
            return
        }
        scope.launch {
            val params = JsonObject().apply {
                addProperty("card_id", cardId)
            }
            preferredCardMutable.value = FetchResult.Loading
            val apiResult = accountRetrofitService.updatePreferredCard(params)
            // Success publishes Idle rather than a Success value.
            when (val result = apiResult.awaitResult()) {
                is ApiResult.Failure -> {
                    preferredCardMutable.value = FetchResult.Error(result.error?.toDto())
                }
                is ApiResult.Success -> preferredCardMutable.value = FetchResult.Idle
                ApiResult.Loading -> {}
            }
        }
    }

    /**
     * Scans the cache linearly and compares case-insensitively, so "vs" matches "VS"; the first
     * match wins. It returns an empty string for a null or empty type, an empty cache, no match,
     * or a missing name.
     */
    fun getCardName(cardType: String?): String {
        if (!TextUtils.isEmpty(cardType) && creditCardsTypesAndNamesList.size > 0) {
            for (i in 0 until creditCardsTypesAndNamesList.size) {
                val map = creditCardsTypesAndNamesList[i]
                if (cardType.equals(map["type"], ignoreCase = true)) {
                    return map["cardName"] ?: ""
                }
            }
        }
        return ""
    }

    fun getCardsTypesAndNames() {
        scope.launch {
            val cards = HashMap<String, String>()
            var cardTypesAndNamesMap: HashMap<String, String>? = null;
            try {
                cardTypesAndNamesMap = CardStorage.getCardTypeNames(context)

            } catch (e: Exception) {

            }
            if (cardTypesAndNamesMap != null) {
                creditCardsTypesAndNamesList.clear()
                for (key in cardTypesAndNamesMap.keys) {
                    // The key comes from the map's own keys, so the lookup only yields null if the
                    // stored value itself is null.
                    val value = cardTypesAndNamesMap[key]!!
                    val cardTypeIndicate = HashMap<String, String>()
                    cardTypeIndicate["type"]=key
                    cardTypeIndicate["cardName"]=value
                    creditCardsTypesAndNamesList.add(cardTypeIndicate)
                }
                Logger2.log("getCardsTypesAndNames called " + creditCardsTypesAndNamesList.size)
            }

            // Idle is published whether or not the read succeeded. Names are then read through
            // getCardName, not from this state.
            cardTypesAndNamesMutable.value = FetchResult.Idle
        }
    }

    /**
     * Matching is case-sensitive. CB and DC share one logo, as do UC and UP, and any other code
     * returns null.
     */
    fun getCardLogo(oneCardInfo: CreditCard): Int? {
        return when (oneCardInfo.type) {
            "AX" -> DrawableResources.american_express_card_logo
            "CB", "DC" -> DrawableResources.diners_club_card_logo
            "DS" -> DrawableResources.discover_card_logo
            "HVC" -> DrawableResources.hyatt_visa_card_logo
            "JC" -> DrawableResources.jcb_card_logo
            "MC" -> DrawableResources.mc_card_logo
            "UC", "UP" -> DrawableResources.unionpay_card_logo
            "VS" -> DrawableResources.visa_card_logo
            else -> null
        }
    }



    fun isCardExpired(expirationDateStr: String): Boolean {
        val calendar = Calendar.getInstance()
        val year = calendar.get(Calendar.YEAR)
        val month = calendar.get(Calendar.MONTH)
        // Calendar.MONTH is zero-based, so month index 2 becomes "year-3", without zero padding,
        // before parseYearMonth reads it.
        val currentDate = FormatUtils.parseYearMonth("$year-${month + 1}")
        val expirationDate = FormatUtils.parseYearMonth(expirationDateStr)
        // An unparseable date counts as not expired. Because the comparison is strict, a card
        // expiring in the current month is not expired.
        return if (expirationDate != null && currentDate != null) {
            expirationDate < currentDate
        } else {
            false
        }
    }
    fun removeCard(cardId: String) {
        if (TextUtils.isEmpty(cardId)) {
            return
        }
        // The tap is tracked before the request starts, whatever its outcome, and only for a
        // non-empty id.
        paymentScreenAnalyticsControllerV4.trackTapRemove()
        scope.launch {
            val params = JsonObject().apply {
                addProperty("card_id", cardId)
            }
            cardRemovalMutable.value = FetchResult.Loading
            // Success publishes Idle; the card list is not reloaded here, so callers must call
            // getCreditCardsList to refresh it.
            when (val result = accountRetrofitService.deleteCard(params).awaitResult()) {
                is ApiResult.Failure -> cardRemovalMutable.value = FetchResult.Error(result.error?.toDto())
                is ApiResult.Success -> cardRemovalMutable.value = FetchResult.Idle
                ApiResult.Loading -> {}
            }
        }
    }
}

/*
 * Holds the currency list and the user's chosen currency code for pricing screens.
 * requestCurrencies fills an in-memory cache once, with the hotel's currency first and the fetched
 * currencies after it in collator order. Later calls reuse the cache until clearCurrencies empties
 * it. getSelectedCurrencyName, matchesSelectedCurrency and verifyCurrencyCode all read that cache
 * and selectedCurrencyCode, an empty code meaning no choice.
 */
package com.Ralmemex.hyt.repository

import com.Ralmemex.hyt.restservice.model.currency.CurrencyInfo
import com.Ralmemex.hyt.restservice.model.currency.CurrencyList
import com.Ralmemex.hyt.restservice.model.currency.getHotelCurrency
import com.Ralmemex.hyt.restservice.model.currency.isHotelCurrency
import com.Ralmemex.hyt.utils.ActivityAccess
import com.Ralmemex.hyt.utils.CollatorProvider
import com.Ralmemex.hyt.utils.currency.CurrencyCodeValidity
import com.lanrivo.v4.models.ApiResult
import com.lanrivo.v4.models.map
import com.lanrivo.v4.network.addons.CurrencyService
import com.lanrivo.v4.network.awaitResult
import app.logging.Logger2

class CurrencyRepository(
    private val localeContextWrapperFactory: ActivityAccess,
    private val currencyRetrofitService: CurrencyService,
    private val collatorFactory: CollatorProvider
) {

    val currencies: MutableList<CurrencyInfo> = mutableListOf()
    var selectedCurrencyCode: String = ""

    fun clearCurrencies() = currencies.clear()
    fun resetSelectedCurrency() {
        selectedCurrencyCode = ""
    }

    /**
     * A chosen code that isn't the hotel currency returns its list entry's description, or null if
     * the list lacks it. Otherwise it gives the hotel currency's name from the cache, or from the
     * activity host when the cache is empty, which then must not be null.
     */
    fun getSelectedCurrencyName(): String? {
        return if (selectedCurrencyCode.isNotBlank() && !isHotelCurrency(selectedCurrencyCode)) {
            currencies.find { it.currencyCode.equals(selectedCurrencyCode, ignoreCase = true) }?.description
        } else {
            if (currencies.isEmpty()) {
                localeContextWrapperFactory.getActivityHost()!!.getHotelCurrency().description
            } else {
                // Assume the first currency is always the hotel's local currency
                currencies[0].description
            }
        }
    }

    /**
     * True when nothing is chosen, when the hotel currency is chosen, or when the codes match
     * ignoring case; for example a chosen "usd" matches "USD".
     */
    fun matchesSelectedCurrency(currencyCode: String?): Boolean =
        selectedCurrencyCode == "" ||
                isHotelCurrency(selectedCurrencyCode) ||
                selectedCurrencyCode.equals(currencyCode, ignoreCase = true)

    suspend fun requestCurrencies(): ApiResult<CurrencyList> {
        // A filled cache is returned with no network call.
        if (currencies.isNotEmpty()) {
            return ApiResult.Success(CurrencyList(currencies))
        }
        val originalResult = currencyRetrofitService.fetchCurrencies().awaitResult()
            .map { it.toCurrencyList() }
        if (originalResult is ApiResult.Success) {
            val sortedCurrencyList = sortCurrencies(originalResult.data.currencyList)
            // Needs getActivityHost() to be non-null once the fetch succeeds; its hotel currency
            // goes first, ahead of the sorted list.
            val defaultHotelCurrency = localeContextWrapperFactory.getActivityHost()!!.getHotelCurrency()

            currencies.clear()
            currencies.add(defaultHotelCurrency)
            currencies.addAll(sortedCurrencyList)

            return ApiResult.Success(CurrencyList(currencies))
        }
        // A failed result is passed back unchanged and the cache stays empty, so the next call
        // fetches again.
        return originalResult
    }

    fun sortCurrencies(unsortedList: List<CurrencyInfo>): List<CurrencyInfo> {
        // Sorts descriptions with the provided Collator, so names order by locale rules and not by
        // raw character codes.
        val comparator = collatorFactory.getCollator()
        val sortedList = unsortedList.sortedWith(compareBy(comparator) { it.description })
        Logger2.log("[sortCurrencies] unsortedList=$unsortedList")
        Logger2.log("[sortCurrencies] sortedList=$sortedList")
        return sortedList
    }

    suspend fun verifyCurrencyCode(
        currencyCode: String,
        callback: (CurrencyCodeValidity) -> Unit
    ) {
        // Goes through requestCurrencies, so a cached list is checked without a fetch; the hotel
        // currency is in the list and so counts as valid.
        when (val result = requestCurrencies()) {
            is ApiResult.Success -> {
                val currencyList = result.data

                if (currencyList.currencyList.isNotEmpty()) {
                    val isCurrencyCodePresent = containsCurrencyCode(currencyCode, currencyList.currencyList)
                    if (!isCurrencyCodePresent) {
                        Logger2.log(
                            "[verifyCurrencyCode onSuccess] currencyCode=$currencyCode " +
                                    "invalid - currencyList=${currencyList.currencyList}"
                        )
                        callback(CurrencyCodeValidity.Invalid)
                    } else {
                        callback(CurrencyCodeValidity.Valid)
                    }
                } else {
                    callback(CurrencyCodeValidity.Unknown)
                }
            }
            else -> callback(CurrencyCodeValidity.Invalid)
        }
    }

    private fun containsCurrencyCode(currencyCode: String, currencyList: List<CurrencyInfo>): Boolean {
        // Compares codes ignoring case, and the sequence stops at the first match.
        return currencyList.asSequence().map { it.currencyCode }.any { it.equals(currencyCode, ignoreCase = true) }
    }
}

/*
 * Reads and sends hotel add-ons for a reservation. getAddonItems flattens an offer into a list for
 * display, with a title row for each category followed by its kept add-ons. applyConvertedPrice
 * writes the preferred-currency price onto an item through ExchangeRateRepository. loadAddons and
 * submitAddonsRequest call AddOnsService, the first reporting through LoadCallback and the second
 * returning the ApiResult as is.
 */
package com.Ralmemex.hyt.repository

import com.Ralmemex.hyt.restservice.model.reservation.Addons
import com.Ralmemex.hyt.restservice.model.reservation.AddonsRequestBody
import com.Ralmemex.hyt.restservice.model.upgradereservation.AddOnAndUpgradeOfferItem
import com.Ralmemex.hyt.restservice.model.upgradereservation.AddOnItem
import com.Ralmemex.hyt.restservice.model.upgradereservation.AddonItemBean
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.lanrivo.v4.models.ApiResult
import com.lanrivo.v4.network.addons.AddOnsService
import com.lanrivo.v4.network.awaitResult

class AddonsRepository(
    private val exchangeRateRepository: ExchangeRateRepository,
    private val addonsRetrofitService: AddOnsService,
    private val gson: Gson
) {

    fun getAddonItems(addOnAndUpgradeOfferItem: AddOnAndUpgradeOfferItem?, confirmationNumber: String?): List<AddonItemBean> {
        val addonItemBeans = mutableListOf<AddonItemBean>()
        // Case-insensitive match against the offer's confirmation number; a null offer, a null
        // parameter or a mismatch skips everything and returns an empty list.
        if (addOnAndUpgradeOfferItem?.addOnDetail?.confirmationNumber?.equals(confirmationNumber, true) == true) {
            addOnAndUpgradeOfferItem.addOnDetail?.addons?.forEach { addOnDetailItem ->
                val filteredAddons = addOnDetailItem.addons.mapNotNull { addonDetail ->
                    if (addonDetail.daysAvailable == "DOA" || addonDetail.daysAvailable == "DOD") {
                        AddonItemBean(null, isTitle = false, isChecked = false, addonDetail)
                    } else {
                        null
                    }
                }
                // A category with no kept add-ons gets no title either; for example a category
                // with three add-ons, one of them "DOA", adds one title row and one item row.
                if (filteredAddons.isNotEmpty()) {
                    addonItemBeans.add(AddonItemBean(addOnDetailItem.categoryDescription, isTitle = true, isChecked = false, null))
                    addonItemBeans.addAll(filteredAddons)
                }
            }
        }
        return addonItemBeans
    }

    fun applyConvertedPrice(addOnItem: AddOnItem) {
        // The converted amount and currency come back as a pair and are written onto the same
        // item, so the caller's object is changed in place.
        val (convertedPrice, convertedPriceCurrency) = exchangeRateRepository.convertToPreferredCurrency(
            addOnItem.totalPrice, addOnItem.currencyCode)
        addOnItem.convertedPrice = convertedPrice
        addOnItem.convertedCurrencyCode = convertedPriceCurrency
    }

    suspend fun loadAddons(confirmationNumber: String, callback: LoadCallback<Addons>) {
        // onLoadStarted comes before the request and onLoadFinished after it, whatever the
        // outcome, so a loading state can always be cleared.
        callback.onLoadStarted()


        val result = addonsRetrofitService.fetchSoldAddOns(confirmationNumber).awaitResult()


        callback.onLoadFinished()


        // Only a Success reaches onSuccess; on failure the callback hears onLoadFinished and
        // nothing more.
        if (result is ApiResult.Success) {
            callback.onSuccess(result.data)
        }
    }

    suspend fun submitAddonsRequest(addonsRequestBody: AddonsRequestBody): ApiResult<Unit> {
        // The body is turned into a Gson JSON tree because addAddOns takes a JsonElement.
        val json: JsonElement = gson.toJsonTree(addonsRequestBody)
        return addonsRetrofitService.addAddOns(json).awaitResult()
    }

    /**
     * Start and finish have empty default bodies, so an implementer must supply only onSuccess.
     */
    interface LoadCallback<T> {
        fun onLoadStarted() {}
        fun onLoadFinished() {}
        fun onSuccess(type: T)
    }
}

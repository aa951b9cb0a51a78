/*
 * Wraps the offers API calls and turns each one into an ApiResult through awaitResult. The suspend
 * functions return that result directly. The callback variants launch on a new main-dispatcher
 * CoroutineScope and pass the result to the given action, so no screen lifecycle cancels them.
 * registerGlobalPromo returns its Job so it can be cancelled, while requestGeneralOffers returns
 * nothing.
 */
package com.lanrivo.v4.repositories

import com.google.gson.JsonObject
import com.lanrivo.v4.models.ApiResult
import com.lanrivo.v4.models.member.GeneralOffersDto
import com.lanrivo.v4.network.addons.OffersApi
import com.lanrivo.v4.network.awaitResult
import com.lanrivo.v4.utils.CollectionUtils
import com.Ralmemex.hyt.appstate.SessionCache
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class OffersRepository(private val offersRetrofitService: OffersApi) {
    fun registerGlobalPromo(promoCode: String, action: (ApiResult<Unit>) -> Unit): Job {
        return CoroutineScope(Dispatchers.Main).launch {
            action(offersRetrofitService.registerGlobalOffer(promoCode).awaitResult())
        }
    }

    suspend fun fetchPromoDetails(id: String?): ApiResult<JsonObject> {
        return offersRetrofitService.getBookingOffers(id).awaitResult()
    }

    /**
     * On success the offers are stored in SessionCache before action runs, with a null list stored
     * as empty; any other result leaves the cache as it was.
     */
    fun requestGeneralOffers(action: (ApiResult<GeneralOffersDto>) -> Unit = {}) {
        CoroutineScope(Dispatchers.Main).launch {
            val ret = offersRetrofitService.getGeneralOffers().awaitResult()
            when (ret) {
                is ApiResult.Success -> {
                    SessionCache.getInstance().generalOffers =
                        CollectionUtils.toArrayList(ret.data.offers ?: listOf())
                }
                else -> {}
            }
            action(ret)
        }
    }

    fun requestGeneralOffersWithDefault() {
        requestGeneralOffers()
    }

    suspend fun fetchRateOffers(propertyId: String?, rateCode: String?): ApiResult<JsonObject> {
        return offersRetrofitService.getRoomCharges(propertyId, rateCode).awaitResult()
    }

}

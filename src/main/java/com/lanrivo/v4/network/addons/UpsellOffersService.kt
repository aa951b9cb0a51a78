/*
 * Declares one Retrofit POST that sends an UpsellOffersRequest to the upsell offers path and
 * decodes an AddOnAndUpgradeOfferDetail.
 */
package com.lanrivo.v4.network.addons

import com.Ralmemex.hyt.restservice.model.upgradereservation.AddOnAndUpgradeOfferDetail
import com.lanrivo.v4.models.reservation.UpsellOffersRequest
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

interface UpsellOffersService {
    @POST("reservations/reservation/upsell/offers")
    fun fetchUpsellOffers(@Body body: UpsellOffersRequest): Call<AddOnAndUpgradeOfferDetail>
}

/*
 * Declares one Retrofit GET on addons/booking that sends the confirmation number as a query
 * parameter and returns an AddOnAndUpgradeOfferItem.
 */
package com.lanrivo.v4.network.addons

import com.Ralmemex.hyt.restservice.model.upgradereservation.AddOnAndUpgradeOfferItem
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query

interface AddOnsBookingService {
    @GET("addons/booking")
    fun fetchAddOnsForBooking(@Query("confirmationNumber") confirmationNumber: String): Call<AddOnAndUpgradeOfferItem>
}

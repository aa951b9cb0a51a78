/*
 * Declares Retrofit calls that read the add-ons sold for a confirmation number and post new
 * add-ons as raw JSON.
 */
package com.lanrivo.v4.network.addons

import com.Ralmemex.hyt.restservice.model.reservation.Addons
import com.google.gson.JsonElement
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface AddOnsService {
    @GET("addons/sold")
    fun fetchSoldAddOns(@Query("confirmationNumber") confirmationNumber: String): Call<Addons>

    /**
     * The Unit result discards any response body, so callers learn only success or failure.
     */
    @POST("addons/add")
    fun addAddOns(@Body requestBody: JsonElement): Call<Unit>
}

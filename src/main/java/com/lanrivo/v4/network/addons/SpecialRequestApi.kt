/*
 * Declares Retrofit GETs for a property's special request categories, keyed by spirit code, and
 * for the hotels and resorts listing at properties/list.
 */
package com.lanrivo.v4.network.addons

import com.Ralmemex.hyt.restservice.model.SpecialRequestCategoriesBody
import com.Ralmemex.hyt.restservice.model.hotelsresorts.HotelResort
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Path

interface SpecialRequestApi {

    @GET("properties/{spiritCode}/special_requests")
    fun getSpecialRequestCategories(
        @Path("spiritCode") spiritCode: String
    ): Call<SpecialRequestCategoriesBody>

    @GET("properties/list")
    fun getHotelResorts(): Call<List<HotelResort>>
}

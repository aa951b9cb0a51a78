/*
 * Declares Retrofit endpoints for offers. All but one are GETs, whose inputs, if any, are sent as
 * query parameters. Most replies are left as untyped JsonObject for the caller to read.
 */
package com.lanrivo.v4.network.addons

import com.Ralmemex.hyt.restservice.model.offers.OffersPropertyResponseDto
import com.google.gson.JsonObject
import com.lanrivo.v4.models.member.GeneralOffersDto
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface OffersApi {

    @GET("offers/general")
    fun getGeneralOffers(): Call<GeneralOffersDto>

    @GET("offers/stays")
    fun getStaysOffers(): Call<JsonObject>

    /**
     * Retrofit leaves out a query parameter whose value is null, so passing null requests
     * offers/booking with no confirmation_number.
     */
    @GET("offers/booking")
    fun getBookingOffers(@Query("confirmation_number") confirmationNumber: String?): Call<JsonObject>

    @GET("offers/room_charges")
    fun getRoomCharges(
        @Query("spirit_code") spiritCode: String?,
        @Query("reservation_name_id") reservationNameId: String?
    ): Call<JsonObject>

    @GET("offers/submit-booking")
    fun submitBooking(
        @Query("price") price: String,
        @Query("currency") currency: String
    ): Call<JsonObject>

    @GET("offers/account")
    fun getAccountOffers(): Call<JsonObject>

    @GET("offers/property")
    fun getPropertyOffers(): Call<OffersPropertyResponseDto>

    /**
     * promoCode becomes a URL-encoded path segment, and no request body is sent.
     */
    @POST("offers/global/register/{promoCode}")
    fun registerGlobalOffer(@Path("promoCode") promoCode: String): Call<Unit>
}

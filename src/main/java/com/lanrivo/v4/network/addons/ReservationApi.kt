/*
 * Declares Retrofit endpoints that list reservations, search them by guest name with confirmation
 * numbers or card tokens, and book an award stay. Each reply is parsed into ReservationsModelsDto.
 */
package com.lanrivo.v4.network.addons

import com.lanrivo.v4.models.reservation.MakeReserV3ReqBody
import com.lanrivo.v4.models.reservation.ReservationsModelsDto
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface ReservationApi {

    @GET("reservations")
    fun getReservations(): Call<ReservationsModelsDto>

    @GET("reservations/search/confirmation")
    fun searchByConfirmation(
        @Query("firstName") firstName: String,
        @Query("lastName") lastName: String,
        @Query("confirmationNumbers") confirmationNumbers: List<String>
    ): Call<ReservationsModelsDto>

    /**
     * The cards' tokens, not their numbers, are sent as query parameters.
     */
    @GET("reservations/search/credit-card")
    fun searchByCreditCard(
        @Query("firstName") firstName: String,
        @Query("lastName") lastName: String,
        @Query("creditCardNumbers") creditCardNumbers: List<String>
    ): Call<ReservationsModelsDto>

    @POST("reservations/make/award_booking")
    fun makeAwardReservation(@Body body: MakeReserV3ReqBody): Call<ReservationsModelsDto>
}

/*
 * Declares Retrofit endpoints that change an existing reservation with a PUT and create one with a
 * POST. Both parse the reply into the same ReservationsModelsDto that ReservationApi uses.
 */
package com.lanrivo.v4.network.addons

import com.Ralmemex.hyt.restservice.model.makereservation.MakeReserReqBody
import com.Ralmemex.hyt.restservice.model.reservation.ModifyReservationRequest
import com.lanrivo.v4.models.reservation.ReservationsModelsDto
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.PUT

interface ReservationModifyApi {

    @PUT("reservations/modify")
    fun modifyReservation(
        @Body body: ModifyReservationRequest
    ): Call<ReservationsModelsDto>

    @POST("reservations/make")
    fun makeReservation(@Body body: MakeReserReqBody): Call<ReservationsModelsDto>
}

/*
 * Declares a Retrofit POST with no body that asks for a PinInfo. roomNumber fills the
 * reservationNameId path segment beside spiritCode.
 */
package com.lanrivo.v4.network.addons

import com.Ralmemex.hyt.sonifi.pairing.PinInfo
import retrofit2.Call
import retrofit2.http.POST
import retrofit2.http.Path

interface SonicastPinService {
    @POST("entertainment/{spiritCode}/{reservationNameId}/sonicast/pin")
    fun fetchSonicastPin(
        @Path("spiritCode") spiritCode: String,
        @Path("reservationNameId") roomNumber: String
    ): Call<PinInfo>
}

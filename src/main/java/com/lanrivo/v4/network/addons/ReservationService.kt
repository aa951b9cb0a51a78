/*
 * Declares Retrofit calls for reservations: past stay summaries and details, folio retrieval,
 * per-reservation messages, cancellation, upgrade requests and adding reservations. Messages are
 * addressed by spiritCode and reservation id path segments, and every other call sends a typed
 * body or raw JSON.
 */
package com.lanrivo.v4.network.addons

import com.google.gson.JsonElement
import com.lanrivo.v4.models.reservation.FolioRequest
import com.lanrivo.v4.models.reservation.OperaMessage
import com.lanrivo.v4.models.reservation.ReservationCancelRequest
import com.lanrivo.v4.models.reservation.ReservationCancellation
import com.lanrivo.v4.models.reservation.TransactionDetail
import com.lanrivo.v4.models.reservation.TransactionDetailRequest
import com.lanrivo.v4.models.reservation.TransactionSummaries
import com.lanrivo.v4.models.reservation.TransactionSummariesRequest
import com.lanrivo.v4.models.reservation.UpgradeRequest
import com.lanrivo.v4.models.reservation.UpgradeResponse
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path

interface ReservationService {
    @POST("reservations/reservation/past")
    fun fetchPastTransactionDetail(@Body body: TransactionDetailRequest): Call<TransactionDetail>

    /**
     * confirmNumber fills the reservationNameId segment, and markAllMessagesRead uses the same
     * pair of segments.
     */
    @GET("reservations/messages/{spiritCode}/{reservationNameId}")
    fun fetchReservationMessages(
        @Path("spiritCode") spiritCode: String,
        @Path("reservationNameId") confirmNumber: String
    ): Call<Array<OperaMessage>>

    @PUT("reservations/messages/{spiritCode}/{reservationNameId}/read/all")
    fun markAllMessagesRead(
        @Path("spiritCode") spiritCode: String,
        @Path("reservationNameId") confirmNumber: String
    ): Call<Unit>

    /**
     * The ticket call shares FolioRequest with fetchFolio but discards its reply body.
     */
    @POST("reservations/reservation/past/folio/ticket")
    fun fetchFolioTicket(@Body body: FolioRequest): Call<Unit>

    @POST("reservations/cancel")
    fun cancelReservation(@Body body: ReservationCancelRequest): Call<ReservationCancellation>

    @POST("reservations/reservation/upsell/upgrade")
    fun requestUpgrade(@Body body: UpgradeRequest): Call<UpgradeResponse>

    @POST("reservations/reservation/past/folio")
    fun fetchFolio(@Body body: FolioRequest): Call<ResponseBody>

    @POST("reservations/past")
    fun fetchPastTransactionSummaries(@Body body: TransactionSummariesRequest): Call<TransactionSummaries>

    /**
     * The reply is a list of untyped elements, so callers must check each element's runtime type.
     */
    @POST("reservations/add")
    fun addReservation(@Body requestBody: JsonElement): Call<List<Any>>
}

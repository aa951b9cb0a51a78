/*
 * Declares Retrofit endpoints for a property and for reservations at it: reviews, areas, meetings,
 * room rate details, and the check-in, checkout, invoice and message calls. The reservation calls
 * are addressed by spiritCode plus reservationNameId. Field lookups return typed forms. The
 * check-in and checkout posts return Unit, so the reply body is discarded and the caller learns
 * the outcome from the response status.
 */
package com.lanrivo.v4.network.addons

import com.Ralmemex.hyt.restservice.model.cico.CheckInFields
import com.Ralmemex.hyt.restservice.model.cico.CheckInRequestFields
import com.Ralmemex.hyt.restservice.model.cico.CheckOutFields
import com.Ralmemex.hyt.restservice.model.cico.CheckOutRequestFields
import com.Ralmemex.hyt.restservice.model.cico.SpecialMessage
import com.Ralmemex.hyt.restservice.model.meetingevents.DayMeetingItem
import com.Ralmemex.hyt.restservice.model.property.PropertiesArea
import com.Ralmemex.hyt.restservice.model.property.PropertyReview
import com.Ralmemex.hyt.restservice.model.roomcharges.RoomCharges
import com.Ralmemex.hyt.restservice.model.roomsandrates.RoomRateDetail
import com.google.gson.JsonObject
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

interface PropertyInfoApi {

    /**
     * limit and offset are Ints turned into path segments, so limit 10 with offset 20 requests
     * properties/reviews/{spiritCode}/10/20. The page bounds are in the path, not in the query.
     */
    @GET("properties/reviews/{spiritCode}/{limit}/{offset}")
    fun getPropertyReviews(
        @Path("spiritCode") spiritCode: String,
        @Path("limit") limit: Int,
        @Path("offset") offset: Int
    ): Call<PropertyReview>

    /**
     * This uses the same path as PropertyApi.getCheckInFields, but the reply is parsed here into
     * CheckInFields.
     */
    @GET("properties/{spiritCode}/reservations/{reservationNameId}/checkin/fields")
    fun getCheckInFields(
        @Path("spiritCode") spiritCode: String,
        @Path("reservationNameId") reservationNameId: String
    ): Call<CheckInFields>

    /**
     * This posts to the same path as PropertyApi.checkIn but discards the reply body.
     */
    @POST("properties/{spiritCode}/reservations/{reservationNameId}/cico/checkin")
    fun submitCheckIn(
        @Path("spiritCode") spiritCode: String,
        @Path("reservationNameId") reservationNameId: String,
        @Body body: CheckInRequestFields
    ): Call<Unit>

    @GET("properties/{spiritCode}/reservations/{reservationNameId}/checkout/fields")
    fun getCheckOutFields(
        @Path("spiritCode") spiritCode: String,
        @Path("reservationNameId") reservationNameId: String
    ): Call<CheckOutFields>

    @POST("properties/{spiritCode}/reservations/{reservationNameId}/cico/checkout")
    fun checkOut(
        @Path("spiritCode") spiritCode: String,
        @Path("reservationNameId") reservationNameId: String,
        @Body body: CheckOutRequestFields
    ): Call<Unit>

    /**
     * The reply is a JSON array, parsed into a list of RoomCharges.
     */
    @GET("properties/{spiritCode}/reservations/{reservationNameId}/invoice")
    fun getInvoice(
        @Path("spiritCode") spiritCode: String,
        @Path("reservationNameId") reservationNameId: String
    ): Call<List<RoomCharges>>

    @GET("properties/{spiritCode}/reservations/{reservationNameId}/messages")
    fun getSpecialMessages(
        @Path("spiritCode") spiritCode: String,
        @Path("reservationNameId") reservationNameId: String
    ): Call<SpecialMessage>

    @POST("properties/available/{spiritCode}/details")
    fun getRoomRateDetails(
        @Path("spiritCode") spiritCode: String,
        @Body body: JsonObject
    ): Call<RoomRateDetail>

    @POST("properties/area")
    fun getPropertiesAreas(@Body body: JsonObject): Call<List<PropertiesArea>>

    /**
     * Both dates are path segments taken as the given strings, so a slash inside one is encoded as
     * %2F and cannot add a segment.
     */
    @GET("properties/meetings/{spiritCode}/{startDate}/{endDate}")
    fun getMeetings(
        @Path("spiritCode") spiritCode: String,
        @Path("startDate") startDate: String,
        @Path("endDate") endDate: String
    ): Call<List<DayMeetingItem>>
}

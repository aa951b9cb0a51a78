/*
 * Declares Retrofit endpoints keyed by a property's spirit code: directions, weather, available
 * properties and room rates, typeahead search, accepted credit cards, and check-in. The three
 * check-in calls address one reservation through the same spiritCode and reservationNameId path
 * segments. They fetch the fields, then the room choices for an arrival time, and then post the
 * check-in. Every method returns an unstarted Call.
 */
package com.lanrivo.v4.network.addons

import com.Ralmemex.hyt.restservice.model.findhotel.FindHotelResult
import com.Ralmemex.hyt.restservice.model.roomsandrates.RoomRateResponse
import com.google.gson.JsonObject
import com.lanrivo.v4.models.cico.CheckInFieldsModelsDto
import com.lanrivo.v4.models.cico.CheckInRequestBody
import com.lanrivo.v4.models.cico.CheckInResponseBodyDto
import com.lanrivo.v4.models.cico.RoomSelectionInfoModelsDto
import com.lanrivo.v4.models.member.SupportCardModelsDto
import com.lanrivo.v4.models.property.HotelLocationSuggestion
import com.lanrivo.v4.models.property.PropertyDirectionsResponseDto
import com.lanrivo.v4.models.weather.WeatherInfoModelsDto
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface PropertyApi {

    @GET("properties/{spirit_code}/content/directions")
    fun getDirections(@Path("spirit_code") spiritCode: String): Call<PropertyDirectionsResponseDto>

    @POST("properties/available")
    fun searchAvailableProperties(@Body body: JsonObject): Call<List<FindHotelResult>>

    /**
     * queryStr is URL-encoded as a single path segment, so typing "new york" requests
     * typeahead/new%20york.
     */
    @GET("typeahead/{queryStr}")
    fun searchTypeahead(@Path("queryStr") queryStr: String): Call<List<HotelLocationSuggestion>>

    @GET("properties/{spirit_code}/weather/forecast")
    fun getWeatherForecast(@Path("spirit_code") spiritCode: String):
            Call<WeatherInfoModelsDto>


    /**
     * This uses the same path as getCheckInFields in PropertyInfoApi, but the reply is parsed into
     * CheckInFieldsModelsDto.
     */
    @GET("properties/{spiritCode}/reservations/{reservationNameId}/checkin/fields")
    fun getCheckInFields(
        @Path("spiritCode") spiritCode: String,
        @Path("reservationNameId") reservationNameId: String
    ): Call<CheckInFieldsModelsDto>

    /**
     * eta fills a path segment, and the Booleans become "true" or "false" query values. roomNumber
     * is non-null, so room_number is always sent; ready=true with upgrade=false gives
     * ?ready=true&upgrade=false&room_number=followed by the room number.
     */
    @GET("properties/{spiritCode}/reservations/{reservationNameId}/checkin/{eta}/rooms")
    fun getRoomSelection(
        @Path("spiritCode") spiritCode: String,
        @Path("reservationNameId") reservationNameId: String,
        @Path("eta") eta: String,
        @Query("ready") ready: Boolean,
        @Query("upgrade") upgrade: Boolean,
        @Query("room_number") roomNumber: String
    ): Call<RoomSelectionInfoModelsDto>

    @POST("properties/{spiritCode}/reservations/{reservationNameId}/cico/checkin")
    fun checkIn(
        @Path("spiritCode") spiritCode: String,
        @Path("reservationNameId") reservationNameId: String,
        @Body body: CheckInRequestBody
    ): Call<CheckInResponseBodyDto>

    /**
     * Unlike the endpoint of the same name in CreditCardApi, this one reads
     * properties/credit-cards/supported.
     */
    @GET("properties/credit-cards/supported")
    fun getSupportedCreditCards(): Call<ArrayList<SupportCardModelsDto>>

    /**
     * The dates are sent as plain strings, so their format is whatever the caller supplies.
     */
    @GET("properties/{spiritCode}/credit-cards")
    fun getPropertyCreditCards(
        @Path("spiritCode") spiritCode: String,
        @Query("startDate") startDate: String,
        @Query("endDate") endDate: String
    ): Call<ArrayList<SupportCardModelsDto>>

    @POST("properties/available/{spiritCode}")
    fun getAvailableRoomRates(
        @Path("spiritCode") spiritCode: String,
        @Body body: JsonObject?
    ): Call<RoomRateResponse>
}

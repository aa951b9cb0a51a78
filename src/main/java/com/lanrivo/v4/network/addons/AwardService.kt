/*
 * Declares three Retrofit POST calls scoped to a property by spiritCode, which fills a path
 * segment: award room types, award redemption and award booking availability. Each request body is
 * a typed model serialized by the configured converter.
 */
package com.lanrivo.v4.network.addons

import com.lanrivo.v4.models.award.AwardRedemptionRequest
import com.lanrivo.v4.models.award.AwardRoomTypeCategoryDto
import com.lanrivo.v4.models.award.AwardRoomTypesDto
import com.lanrivo.v4.models.award.AwardRoomTypesRequest
import com.lanrivo.v4.models.custompayment.AwardBookingRequestModel as AwardBookingRequest
import com.lanrivo.v4.models.custompayment.CustomPaymentBean
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Path

interface AwardService {
    @POST("properties/{spiritCode}/award/room/types")
    fun fetchAwardRoomTypes(@Path("spiritCode") spiritCode: String, @Body body: AwardRoomTypesRequest): Call<AwardRoomTypeCategoryDto>

    @POST("properties/{spiritCode}/award/redemption")
    fun submitAwardRedemption(@Path("spiritCode") spiritCode: String, @Body body: AwardRedemptionRequest): Call<AwardRoomTypesDto>

    /**
     * Here spiritCode follows available rather than properties, and the body type is
     * AwardBookingRequestModel under its imported alias.
     */
    @POST("properties/available/{spiritCode}/award_booking")
    fun fetchAwardAvailability(@Path("spiritCode") spiritCode: String, @Body request: AwardBookingRequest): Call<CustomPaymentBean>
}

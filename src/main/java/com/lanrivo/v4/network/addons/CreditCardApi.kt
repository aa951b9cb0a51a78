/*
 * Declares Retrofit endpoints for a member's stored credit cards, the cards the service supports,
 * and partner linking; each method returns an unstarted Call that the caller runs with execute or
 * enqueue.
 */
package com.lanrivo.v4.network.addons

import com.lanrivo.v4.models.member.CreditCardModelsDto
import com.lanrivo.v4.models.member.LinkPartnerRequestDto
import com.lanrivo.v4.models.member.SupportCardModelsDto
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

interface CreditCardApi {

    @GET("member/credit-cards")
    fun getCreditCards(): Call<ArrayList<CreditCardModelsDto>>

    @POST("member/partners/link")
    fun linkPartner(@Body body: LinkPartnerRequestDto): Call<Any>

    @GET("member/credit-cards/supported")
    fun getSupportedCreditCards(): Call<ArrayList<SupportCardModelsDto>>
}

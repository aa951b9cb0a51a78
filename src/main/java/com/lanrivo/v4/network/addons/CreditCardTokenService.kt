/*
 * Declares Retrofit calls for the credit card API: a parameterless GET that returns an RSAKey, and
 * two POSTs that each return a RecvCCToken.
 */
package com.lanrivo.v4.network.addons

import com.Ralmemex.hyt.restservice.model.makereservation.RSAKey
import com.Ralmemex.hyt.restservice.model.makereservation.RecvCCToken
import com.Ralmemex.hyt.restservice.model.makereservation.ReqCCTokenBody
import com.Ralmemex.hyt.restservice.model.makereservation.ReqCCTokenKnownBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

interface CreditCardTokenService {
    @GET("creditcard/key")
    fun fetchRsaKey(): Call<RSAKey>

    @POST("creditcard/tokens")
    fun createCreditCardToken(@Body requestObj: ReqCCTokenBody): Call<RecvCCToken>

    /**
     * Uses the same reply type as createCreditCardToken, but the body is ReqCCTokenKnownBody and
     * the path ends in known.
     */
    @POST("creditcard/tokens/known")
    fun createKnownCardToken(@Body requestObj: ReqCCTokenKnownBody): Call<RecvCCToken>
}

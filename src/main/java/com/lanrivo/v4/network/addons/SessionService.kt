/*
 * Declares Retrofit POSTs that create a session from UserGpInfoV4 and request account-information
 * recovery from a raw JSON body whose reply body is discarded.
 */
package com.lanrivo.v4.network.addons

import com.google.gson.JsonObject
import com.lanrivo.v4.models.login.LoginResponseV4
import com.lanrivo.v4.models.login.UserGpInfoV4
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

interface SessionService {
    @POST("session")
    fun createSession(@Body userGpInfoV4: UserGpInfoV4): Call<LoginResponseV4>

    @POST("member/recovery/account-information")
    fun recoverAccountInformation(@Body jsonObject: JsonObject): Call<Unit>
}

/*
 * Declares a Retrofit endpoint that posts a free-form JSON object to mobile/content and decodes
 * the reply as YtdProgressInfo.
 */
package com.lanrivo.v4.network.addons

import com.Ralmemex.hyt.restservice.model.account.YtdProgressInfo
import com.google.gson.JsonObject
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

interface AccountContentService {
    @POST("mobile/content")
    fun fetchAccountContent(@Body body: JsonObject): Call<YtdProgressInfo>
}

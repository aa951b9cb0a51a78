/*
 * Declares a Retrofit POST that sends a JSON object to device/logger and ignores the reply body.
 */
package com.lanrivo.v4.network.addons

import com.google.gson.JsonObject
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

interface DeviceLoggerService {
    @POST("device/logger")
    fun logDeviceEvent(@Body requestBody: JsonObject): Call<Unit>
}

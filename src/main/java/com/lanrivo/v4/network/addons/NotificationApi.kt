/*
 * Declares Retrofit endpoints for push registration, notification preferences, mobile content and
 * contact location. Most of them take loosely typed JsonObject bodies that the caller builds.
 */
package com.lanrivo.v4.network.addons

import com.Ralmemex.hyt.restservice.model.HyattContactInfo as ContactInfo
import com.Ralmemex.hyt.restservice.model.MobileContent
import com.Ralmemex.hyt.restservice.model.settings.NotificationPreferenceResponse
import com.google.gson.JsonObject
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

interface NotificationApi {

    @POST("notifications/registration")
    fun updateNotificationRegistration(@Body body: JsonObject): Call<Unit>

    @GET("notifications/preferences")
    fun getNotificationPreferences(): Call<NotificationPreferenceResponse>

    /**
     * This posts the same preferences type that the GET returns, so a caller can fetch it, change
     * fields and send it back.
     */
    @POST("notifications/preferences")
    fun updateNotificationPreferences(@Body body: NotificationPreferenceResponse): Call<Unit>

    @POST("mobile/content")
    fun getMobileContent(@Body body: JsonObject): Call<MobileContent>

    @POST("contacts/location")
    fun updateContactLocation(@Body body: JsonObject): Call<ContactInfo>
}

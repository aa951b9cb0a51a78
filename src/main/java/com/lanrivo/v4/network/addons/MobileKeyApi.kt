/*
 * Declares Retrofit endpoints for mobile keys: listing and deauthorizing devices, requesting an
 * authorization code and authorizing a device, registering and unregistering with a key provider,
 * creating a key and reporting usage. Every method returns an unstarted Call. Several methods take
 * a raw OkHttp RequestBody, which Retrofit sends without a converter, so the caller sets its
 * content type.
 */
package com.lanrivo.v4.network.addons

import com.Ralmemex.hyt.mobilekey.CreateKeyResponse
import com.lanrivo.v4.models.mobilekeys.AuthorizationCodeRequestDto
import com.lanrivo.v4.models.mobilekeys.AuthorizeRequestDto
import com.lanrivo.v4.models.mobilekeys.DeviceModelsDtoList
import com.lanrivo.v4.models.mobilekeys.InvitationResponseDto
import okhttp3.RequestBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

interface MobileKeyApi {

    @GET("mobilekeys/devices")
    fun getDevices(): Call<DeviceModelsDtoList>

    /**
     * deviceId is URL-encoded into one path segment, so a slash in it becomes %2F rather than a
     * new segment.
     */
    @DELETE("mobilekeys/devices/deauthorize/{deviceId}")
    fun deauthorizeDevice(@Path("deviceId") deviceId: String): Call<Unit>

    @POST("mobilekeys/create")
    fun createMobileKey(@Body body: RequestBody): Call<CreateKeyResponse>

    @POST("mobilekeys/devices/authorization_code")
    fun getAuthorizationCode(@Body body: AuthorizationCodeRequestDto): Call<Unit>

    @POST("mobilekeys/devices/authorize")
    fun authorizeDevice(@Body body: AuthorizeRequestDto): Call<Unit>

    @POST("mobilekeys/register/KABA")
    fun registerKaba(): Call<InvitationResponseDto>

    @POST("mobilekeys/register/ASSA_ABLOY")
    fun registerAssaAbloy(): Call<InvitationResponseDto>

    @POST("mobilekeys/usage")
    fun reportUsage(@Body body: RequestBody): Call<Unit>

    @POST("mobilekeys/unregister/ASSA_ABLOY")
    fun unregisterAssaAbloy(@Body body: RequestBody): Call<Unit>
}

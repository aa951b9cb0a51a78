/*
 * Declares Retrofit POST calls for sign-in and account setup: two captcha session paths (recaptcha
 * and tencaptcha), express registration, password setup and reset, and two session calls that take
 * an encrypted password. Both captcha calls and password setup return LoginResponseV4.
 */
package com.lanrivo.v4.network.addons

import com.Ralmemex.hyt.restservice.model.enroll.EnrollRecvResponse
import com.lanrivo.v4.models.enroll.EnrollReqBodyV4
import com.lanrivo.v4.models.login.AccountDetailsV4
import com.lanrivo.v4.models.login.EncryptedPasswordV4
import com.lanrivo.v4.models.login.LoginResponseV4
import com.lanrivo.v4.models.login.ResetPasswordRequestDto
import com.lanrivo.v4.models.login.SetupPasswordRequestDto
import com.lanrivo.v4.models.login.UserGpInfoGoogleRcV4
import com.lanrivo.v4.models.login.UserGpInfoQQ
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

interface LoginService {
    @POST("recaptcha/session")
    fun fetchRecaptchaSession(@Body userGpInfoGoogleV4: UserGpInfoGoogleRcV4): Call<LoginResponseV4>

    @POST("member/express_register")
    fun expressRegister(@Body userGpInfoV4: EnrollReqBodyV4): Call<EnrollRecvResponse>

    @POST("member/password/setup")
    fun setupPassword(@Body userGpInfoV4: SetupPasswordRequestDto): Call<LoginResponseV4>

    @POST("tencaptcha/session")
    fun fetchTencaptchaSession(@Body userGpInfoQQ: UserGpInfoQQ): Call<LoginResponseV4>

    /**
     * Reactivate and reauthenticate share the EncryptedPasswordV4 body and the AccountDetailsV4
     * reply; they differ only in path.
     */
    @POST("session/reactivate")
    fun reactivateSession(@Body reactivateLogin: EncryptedPasswordV4): Call<AccountDetailsV4>

    @POST("session/reauthenticate")
    fun reauthenticateSession(@Body usernameAndPassword: EncryptedPasswordV4): Call<AccountDetailsV4>

    /**
     * Returns Unit, so only the HTTP status tells the caller whether the reset worked.
     */
    @POST("member/reset")
    fun resetPassword(@Body requestObj: ResetPasswordRequestDto): Call<Unit>
}

package com.lanrivo.v4.network.addons

import com.Ralmemex.hyt.restservice.model.enroll.ActiveMemReqBody
import com.Ralmemex.hyt.restservice.model.enroll.ValidateMemResponse
import com.google.gson.JsonObject
import com.lanrivo.v4.models.login.ChangePasswordRequestDto
import com.lanrivo.v4.models.login.ChangePasswordResponseDto
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Retrofit interface for member account APIs:
 * member validation, change password, session deactivation
 * and member activation.
 */
interface MemberApi {

    /** Validate a member. */
    @POST("gp/validate_member")
    fun validateMember(@Body body: JsonObject): Call<ValidateMemResponse>

    /** Change the account password. */
    @POST("gp/change_password")
    fun changePassword(@Body body: ChangePasswordRequestDto): Call<ChangePasswordResponseDto>

    /** Deactivate current session. */
    @DELETE("session")
    fun deactivateSession(@Query("deactivate") deactivate: Boolean): Call<Unit>

    /** Activate a member account. */
    @POST("gp/activate_member")
    fun activateMember(@Body body: ActiveMemReqBody): Call<Unit>
}

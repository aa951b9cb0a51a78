/*
 * Request body for a password reset, sent as "member_number" and "email". Both are required
 * non-null strings, and the class is Serializable.
 */
package com.lanrivo.v4.models.login

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class ResetPasswordRequestDto(
        @SerializedName("member_number")
        val memberNumber: String,
        @SerializedName("email")
        val email: String
) : Serializable {
    override fun toString(): String {
        return "ResetPasswordRequestDto(memberNumber=$memberNumber, email=$email)"
    }
}

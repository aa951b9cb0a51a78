/*
 * Request body that pairs a sid with a new password, sent under the keys "sid" and "new_password".
 * Both fields are required.
 */
package com.lanrivo.v4.models.login

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class SetupPasswordRequestDto(
        @SerializedName("sid")
        val sid: String,
        @SerializedName("new_password")
        val newPassword: String
) : Serializable {
    override fun toString(): String {
        return "SetupPasswordRequestDto(sid=$sid, newPassword=$newPassword)"
    }
}

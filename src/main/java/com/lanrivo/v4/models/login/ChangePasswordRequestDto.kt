/*
 * Request body for a password change, written by Gson under "original_password" and
 * "new_password". Both values are non-null strings, so a request cannot be built without them.
 */
package com.lanrivo.v4.models.login

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class ChangePasswordRequestDto(
        @SerializedName("original_password")
        val originalPassword: String,
        @SerializedName("new_password")
        val newPassword: String
) : Serializable {
    override fun toString(): String {
        return "ChangePasswordRequestDto(originalPassword=$originalPassword, newPassword=$newPassword)"
    }
}

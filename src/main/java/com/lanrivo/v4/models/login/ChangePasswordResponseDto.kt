/*
 * Reply to a password change. It holds only the nullable value that Gson reads from the
 * "encrypted_password" key.
 */
package com.lanrivo.v4.models.login

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class ChangePasswordResponseDto(
        @SerializedName("encrypted_password")
        val encryptedPassword: String?
) : Serializable {
    override fun toString(): String {
        return "ChangePasswordResponseDto(encryptedPassword=$encryptedPassword)"
    }
}

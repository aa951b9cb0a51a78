/*
 * Wraps a single nullable string that Gson maps to and from the "encrypted_password" key.
 */
package com.lanrivo.v4.models.login

import com.google.gson.annotations.SerializedName

data class EncryptedPasswordV4(
        @SerializedName("encrypted_password")
        val encryptedPwd: String?
) {
    override fun toString(): String {
        return "EncryptedPasswordV4(encryptedPwd=$encryptedPwd)"
    }
}

/*
 * Session part of a login reply. It holds the encrypted password, a flag that marks the password
 * as temporary, and the session id. Each of these is null when it is missing from the JSON.
 */
package com.lanrivo.v4.models.login

import com.google.gson.annotations.SerializedName

data class Session(
        @SerializedName("encrypted_password")
        val encryptedPassword: String?,
        @SerializedName("is_temporary_password")
        val isTemporaryPassword: Boolean?,
        @SerializedName("session_id")
        val sessionId: String?
) {
    override fun toString(): String {
        return "Session(encryptedPassword=$encryptedPassword, isTemporaryPassword=$isTemporaryPassword, sessionId=$sessionId)"
    }
}

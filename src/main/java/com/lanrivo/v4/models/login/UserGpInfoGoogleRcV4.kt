/*
 * Login credentials plus a "response" string. Every field defaults to null, so Kotlin callers may
 * pass only some of them. gpId maps to "member_number".
 */
package com.lanrivo.v4.models.login

import com.google.gson.annotations.SerializedName

data class UserGpInfoGoogleRcV4(
    @SerializedName("member_number")
    val gpId: String? = null,
    @SerializedName("password")
    val password: String? = null,
    @SerializedName("last_name")
    val lastName: String? = null,
    @SerializedName("response")
    val response: String? = null
) {
    override fun toString(): String {
        return "UserGpInfoGoogleRcV4(gpId=$gpId, password=$password, lastName=$lastName, response=$response)"
    }
}

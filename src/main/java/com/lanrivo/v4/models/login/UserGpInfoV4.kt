/*
 * Plain login credentials: member number (held in gpId), password and last name. All three are
 * nullable and the class is Serializable. The other UserGpInfo classes repeat these three keys and
 * add more fields.
 */
package com.lanrivo.v4.models.login

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class UserGpInfoV4(
        @SerializedName("member_number")
        val gpId: String?,
        @SerializedName("password")
        val password: String?,
        @SerializedName("last_name")
        val lastName: String?
) : Serializable {
    override fun toString(): String {
        return "UserGpInfoV4(gpId=$gpId, password=$password, lastName=$lastName)"
    }
}

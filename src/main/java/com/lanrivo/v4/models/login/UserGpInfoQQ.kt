/*
 * Login credentials made of member number, password and last name, together with a ticket and a
 * random string. gpId is sent as "member_number" and randomString as "random_string".
 */
package com.lanrivo.v4.models.login

import com.google.gson.annotations.SerializedName

data class UserGpInfoQQ(
        @SerializedName("member_number")
        val gpId: String?,
        @SerializedName("password")
        val password: String?,
        @SerializedName("last_name")
        val lastName: String?,
        @SerializedName("ticket")
        val ticket: String?,
        @SerializedName("random_string")
        val randomString: String?
) {
    override fun toString(): String {
        return "UserGpInfoQQ(gpId=$gpId, password=$password, lastName=$lastName, ticket=$ticket, randomString=$randomString)"
    }
}

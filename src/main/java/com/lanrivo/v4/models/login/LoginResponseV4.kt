/*
 * Top-level login reply that Gson fills from "account_details" and "session". Either part is null
 * when its key is absent.
 */
package com.lanrivo.v4.models.login

import com.google.gson.annotations.SerializedName

data class LoginResponseV4(
        @SerializedName("account_details")
        val accountDetails: AccountDetailsV4?,
        @SerializedName("session")
        val session: Session?
) {
    override fun toString(): String {
        return "LoginResponseV4(accountDetails=$accountDetails, session=$session)"
    }
}

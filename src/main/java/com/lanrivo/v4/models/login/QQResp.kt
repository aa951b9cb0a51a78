/*
 * Gson model of a callback result with a numeric ret status, a ticket, an app id and a random
 * string. bizState is typed Any?, so it holds whatever JSON value arrives.
 */
package com.lanrivo.v4.models.login

import com.google.gson.annotations.SerializedName

data class QQResp(
    @SerializedName("ret")
    val ret: Int,
    @SerializedName("ticket")
    val ticket: String?,
    @SerializedName("appid")
    val appid: String?,
    @SerializedName("bizState")
    val bizState: Any?,
    @SerializedName("randstr")
    val randStr: String?
) {
    override fun toString(): String {
        return "QQResp(ret=$ret, ticket=$ticket, appid=$appid, bizState=$bizState, randStr=$randStr)"
    }
}

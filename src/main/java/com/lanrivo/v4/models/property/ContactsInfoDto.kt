/*
 * Gson model of contact JSON that reads phone, SMS phone, Twitter handle and Messenger URL from
 * their snake_case keys, each null when absent.
 */
package com.lanrivo.v4.models.property

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class ContactsInfoDto(
    @SerializedName("phone_number") val phoneNumber: String? = null,
    @SerializedName("sms_phone_number") val smsPhoneNumber: String? = null,
    @SerializedName("twitter_handle") val twitterHandle: String? = null,
    @SerializedName("facebook_messenger_url") val facebookMessengerUrl: String? = null
) : Serializable

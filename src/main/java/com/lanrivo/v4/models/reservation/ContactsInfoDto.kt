/*
 * Gson model for contact JSON in which each snake_case key maps to a nullable property that
 * defaults to null.
 */
package com.lanrivo.v4.models.reservation

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * All four properties are public here, unlike in ContactsInfo.
 */
data class ContactsInfoDto(
    @SerializedName("phone_number")
    val phoneNumber: String? = null,
    @SerializedName("sms_phone_number")
    val smsPhoneNumber: String? = null,
    @SerializedName("twitter_handle")
    val twitterHandle: String? = null,
    @SerializedName("facebook_messenger_url")
    val facebookMessengerUrl: String? = null
) : Serializable

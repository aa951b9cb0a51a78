/*
 * Contact channels as non-null strings: phone, SMS number, Twitter handle and several social URLs.
 */
package com.lanrivo.v4.models.property

import java.io.Serializable

data class ContactInfo(
    val phoneNumber: String,
    val smsPhoneNumber: String,
    val twitterHandle: String,
    val facebookUrl: String,
    val twitterUrl: String,
    val youtubeUrl: String,
    val facebookMessengerUrl: String
) : Serializable

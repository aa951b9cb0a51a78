/*
 * Holds four nullable contact values, and only the two phone numbers can be read from outside the
 * class.
 */
package com.lanrivo.v4.models.reservation

import java.io.Serializable

data class ContactsInfo(
    val phoneNumber: String?,
    val smsPhoneNumber: String?,
    private val twitterHandle: String?,
    private val facebookMessengerUrl: String?
) : Serializable

/*
 * Groups a property's details: contacts, brand, check-in and check-out times, location, mobile key
 * and Sonicast settings, social info, URLs and several mode strings. Every field is non-null, and
 * none carries a JSON key annotation.
 */
package com.lanrivo.v4.models.reservation

import com.lanrivo.v4.models.property.MobileKeyInfo
import com.lanrivo.v4.models.property.SonicastInfo

import java.io.Serializable

/**
 * Serializing an instance with java.io also serializes each nested object, such as ContactsInfo or
 * MobileKeyInfo, so every nested type must be Serializable too, or the write throws
 * NotSerializableException.
 */
data class PropertyInfo (
    val contactsInfo: ContactsInfo,
    val spiritCode: String,
    val checkinTime: String,
    val checkoutTime: String,
    val brand: Brand,
    val propertyType: String,
    val nameFull: String,
    val description: String,
    val namePartial: String,
    val imageUrl: String,
    val location: Location,
    val newsAggregatorUrl: String,
    val mobileKeyInfo: MobileKeyInfo,
    val sonicastInfo: SonicastInfo,
    val propertyStatus: String,
    val hotelBookableDate: String,
    val liveChatDepartmentId: String,
    val privacyPolicyUrls: String,
    val socialInfo: SocialInfo,
    val statusNote: String,
    val gssHotelWebsiteUrl: String,
    val orderFoodUrl: String,
    val checkinMode: String,
    val housekeepingMode: String,
    val trustedTravelerMode: String,
    val paymentCaptureMode: String
): Serializable

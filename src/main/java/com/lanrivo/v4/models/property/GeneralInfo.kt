/*
 * Collects a property's general details into one non-null, Serializable object, including names,
 * check-in and check-out times, location, brand, contacts, weather, special messages and several
 * URLs.
 */
package com.lanrivo.v4.models.property

import java.io.Serializable

/**
 * All 28 parameters are required and non-null, with no defaults, and Java serialization succeeds
 * only if each nested object is Serializable at runtime.
 */
data class GeneralInfo(
    val fullName: String,
    val partialName: String,
    val description: String,
    val spiritCode: String,
    val checkinTime: String,
    val checkoutTime: String,
    val propertyType: PropertyType,
    val brand: BrandInfo,
    val imageUrl: String,
    val location: PropertyLocation,
    val nativeFullName: String,
    val nativeLocation: NativePropertyLocation,
    val mobileKeyInfo: MobileKeyInfo,
    val sonicastInfo: SonicastInfo,
    val contactInfo: ContactInfo,
    val newsAggregatorUrl: String,
    val liveChatDepartmentId: String,
    val propertyStatus: String,
    val hotelBookableDate: String,
    val privacyPolicyKR: String,
    val statusNote: String,
    val gssHotelWebsiteUrl: String,
    val orderFoodUrl: String,
    val weatherInfo: WeatherInfo,
    val awardCategory: Int,
    val specialMessages: List<SpecialMessage>,
    val limitPropertyDataType: String,
    val externalBookingUrl: String
) : Serializable

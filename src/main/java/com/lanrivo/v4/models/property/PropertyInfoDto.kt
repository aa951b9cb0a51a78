/*
 * Gson transfer object for a property-info JSON payload, where each @SerializedName binds a
 * snake_case key to a Kotlin property. Nested blocks such as contacts, location, brand, weather
 * and mobile key map to their own DTOs. Check-in and check-out times, the bookable date and the
 * status values stay raw strings and are not parsed here. Implementing Serializable lets the
 * object go through Java serialization, which succeeds only if those nested types are Serializable
 * too.
 */
package com.lanrivo.v4.models.property

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Every property is a nullable var defaulting to null, so Kotlin emits a no-argument constructor.
 * Gson can use that constructor, and any key missing from the JSON leaves its field null, so
 * readers must null-check every field. Several property names differ from their keys:
 * full_description fills description, website_url fills gssHotelWebsiteUrl, and
 * additional_privacy_policy_url fills privacyPolicyUrls.
 */
data class PropertyInfoDto(

    @SerializedName("contacts_info")
    var contactsInfo: ContactsInfoDto? = null,

    @SerializedName("property_status")
    var propertyStatus: String? = null,

    @SerializedName("hotel_bookable_date")
    var hotelBookableDate: String? = null,

    @SerializedName("live_chat_department_id")
    var liveChatDepartmentId: String? = null,

    @SerializedName("checkin_time")
    var checkinTime: String? = null,

    @SerializedName("partial_name")
    var partialName: String? = null,

    @SerializedName("news_aggregator_url")
    var newsAggregatorUrl: String? = null,

    @SerializedName("spirit_code")
    var spiritCode: String? = null,

    @SerializedName("mobile_key_info")
    var mobileKeyInfo: MobileKeyInfoDto? = null,

    @SerializedName("image_url")
    var imageUrl: String? = null,

    @SerializedName("sonicast_info")
    var sonicastInfo: SonicastInfoDto? = null,

    @SerializedName("full_name")
    var fullName: String? = null,

    @SerializedName("full_description")
    var description: String? = null,

    @SerializedName("checkout_time")
    var checkoutTime: String? = null,

    @SerializedName("property_type")
    var propertyType: String? = null,

    @SerializedName("location")
    var location: PropertyLocationDto? = null,

    @SerializedName("social_info")
    var socialInfo: SocialInfoDto? = null,

    @SerializedName("brand")
    var brand: BrandDto? = null,

    @SerializedName("additional_privacy_policy_url")
    var privacyPolicyUrls: String? = null,

    @SerializedName("status_note")
    var statusNote: String? = null,

    @SerializedName("website_url")
    var gssHotelWebsiteUrl: String? = null,

    @SerializedName("order_food_url")
    var orderFoodUrl: String? = null,

    @SerializedName("weather_info")
    var weatherInfo: WeatherInfoDto? = null,

    @SerializedName("award_category")
    var awardCategory: Int? = null,

    @SerializedName("special_messages")
    var specialMessages: List<SpecialMessageDto>? = null,

    @SerializedName("limit_property_data_type")
    var limitPropertyDataType: String? = null,

    @SerializedName("external_booking_url")
    var externalBookingUrl: String? = null,

    ) : Serializable

/*
 * Gson form of CustomerInfo in which every field is nullable, including the nested guest DTOs and
 * the share list.
 */
package com.lanrivo.v4.models.reservation

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * A missing share_with key leaves null rather than an empty list, so readers must handle both
 * cases.
 */
data class CustomerInfoDto(
    @SerializedName("loyalty_number")
    val loyaltyNumber: String? = null,
    @SerializedName("guest_info")
    val guestInfo: GuestInfoDto? = null,
    @SerializedName("guest_transliterated_info")
    val guestTransliteratedInfo: GuestTransliteratedInfoDto? = null,
    @SerializedName("room_preferences")
    val roomPreferences: String? = null,
    @SerializedName("share_with")
    val shareWith: List<ShareCustomerInfoDto>? = null
) : Serializable

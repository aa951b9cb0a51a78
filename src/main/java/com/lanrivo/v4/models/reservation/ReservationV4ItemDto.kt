/*
 * Declares the Gson shape of one reservation entry, with reservation, customer and property
 * details plus three action lists under snake_case keys.
 */
package com.lanrivo.v4.models.reservation

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * All fields default to null, so an empty JSON object yields an instance with every field null,
 * and readers must null-check each one.
 */
data class ReservationV4ItemDto(
    @SerializedName("reservation_info")
    val reservationInfo: ReservationInfoDto? = null,
    @SerializedName("customer_info")
    val customerInfo: CustomerInfoDto? = null,
    @SerializedName("property_info")
    val propertyInfo: PropertyInfoDto? = null,
    @SerializedName("primary_actions")
    val primaryActions: List<ActionDto>? = null,
    @SerializedName("reservation_change_actions")
    val reservationChangeActions: List<ActionDto>? = null,
    @SerializedName("stay_actions")
    val stayActions: List<ActionDto>? = null
): Serializable

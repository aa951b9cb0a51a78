/*
 * Wraps the top-level JSON object whose "reservations" array holds the reservation item DTOs.
 */
package com.lanrivo.v4.models.reservation

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class ReservationsModelsDto(
    @SerializedName("reservations")
    val reservations: List<ReservationV4ItemDto>? = null
) : Serializable

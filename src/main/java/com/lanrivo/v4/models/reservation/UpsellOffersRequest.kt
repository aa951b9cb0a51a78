/*
 * Gson-mapped request body that carries a list of reservation items under the JSON key
 * "reservations".
 */
package com.lanrivo.v4.models.reservation

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class UpsellOffersRequest constructor(
    @SerializedName("reservations")
    val reservations: List<UpsellReservationRequestItem>
) : Serializable

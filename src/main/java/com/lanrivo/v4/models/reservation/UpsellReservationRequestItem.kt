/*
 * One entry in an UpsellOffersRequest list, which Gson writes as a confirmation_number string and
 * a page_number integer.
 */
package com.lanrivo.v4.models.reservation

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class UpsellReservationRequestItem constructor(
    @SerializedName("confirmation_number") val confirmationNumber: String,
    @SerializedName("page_number") val pageNumber: Int
) : Serializable

package com.lanrivo.v4.models.reservation

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/***
 * For a cancelled reservation, the details of the cancelled reservation.
 */
data class ReservationCancellation(
    /***
     * The confirmation number for the reservation, associated with the cancellation ID.
     */
    @SerializedName("confirmation_number")
    val confirmation_number: String?,
    /***
     * The reservation cancellation ID.
     */
    @SerializedName("cancellation_ID")
    val cancellation_ID: String?,
    /***
     * Warning text returned for the cancellation, if any.
     */
    @SerializedName("warnings")
    val warnings: String?
) : Serializable

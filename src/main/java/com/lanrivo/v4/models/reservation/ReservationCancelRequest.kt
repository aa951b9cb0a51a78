package com.lanrivo.v4.models.reservation

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/***
 * The body for the reservation cancel request.
 */
data class ReservationCancelRequest(
    /***
     * The first name of the guest.
     */
    @SerializedName("first_name")
    val firstName: String,
    /***
     * The last name of the guest.
     */
    @SerializedName("last_name")
    val lastName: String,
    /***
     * The prefix of the guest name (e.g., Mr, Mrs, Dr, etc.).
     */
    @SerializedName("name_prefix")
    val namePrefix: String?,
    /***
     * The confirmation number for the reservation.
     */
    @SerializedName("confirmation_number")
    val confirmationNumber: String
) :
    Serializable

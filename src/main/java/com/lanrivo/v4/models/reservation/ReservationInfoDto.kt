/*
 * Declares the Gson model for a reservation's details, which Gson reads from snake_case JSON keys.
 * Scalar values arrive as strings or ints, and nested objects such as status, rate, room and
 * payment use their own DTO types. It is Serializable, so Java serialization of an instance also
 * requires every nested DTO type to be Serializable.
 */
package com.lanrivo.v4.models.reservation

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Every parameter has a default, so Kotlin also generates a no-argument constructor, which Gson
 * uses. Any key missing from the JSON therefore stays null. A JSON key may differ from its
 * property name, as with "associate_details_info" for associateDetailInfo, so only the annotation
 * string has to match the payload.
 */
data class ReservationInfoDto(
    @SerializedName("confirmation_number")
    val confirmationNumber: String? = null,
    @SerializedName("cancellation_confirmation_number")
    val cancellationConfirmationNumber: String? = null,
    @SerializedName("reservation_name_id")
    val reservationNameId: String? = null,
    @SerializedName("checkin_date")
    val checkinDate: String? = null,
    @SerializedName("checkout_date")
    val checkoutDate: String? = null,
    @SerializedName("number_days_out")
    val numberDaysOut: Int? = null,
    @SerializedName("status_info")
    val statusInfo: StatusInfoDto? = null,
    @SerializedName("travel_agent_number")
    val travelAgentNumber: String? = null,
    @SerializedName("private_line")
    val privateLine: String? = null,
    @SerializedName("number_of_guests")
    val numberOfGuests: Int? = null,
    @SerializedName("number_of_rooms")
    val numberOfRooms: Int? = null,
    @SerializedName("number_of_nights")
    val numberOfNights: Int? = null,
    @SerializedName("group_number")
    val groupNumber: String? = null,
    @SerializedName("number_of_children")
    val numberOfChildren: Int? = null,
    @SerializedName("child_ages")
    val childAges: List<String>? = null,
    @SerializedName("special_offer")
    val specialOffer: String? = null,
    @SerializedName("rate_info")
    val rateInfo: RateInfoDto? = null,
    @SerializedName("room_info")
    val roomInfo: RoomInfoDto? = null,
    @SerializedName("special_requests")
    val specialRequests: List<String>? = null,
    @SerializedName("payment_info")
    val paymentInfo: PaymentInfoDto? = null,
    @SerializedName("additional")
    val additional: AdditionalDto? = null,
    @SerializedName("comment")
    val comment: String? = null,
    @SerializedName("messages")
    val messages: List<MessageDto>? = null,
    @SerializedName("associate_details_info")
    val associateDetailInfo: AsssoicateDetailInfoDto? = null
): Serializable

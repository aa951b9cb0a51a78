/*
 * Gathers one reservation's identifiers, stay dates, guest and room counts, and its rate, room,
 * payment, status and message details into a single Serializable value. Every property is non-null
 * and has no default, so callers must supply all of them when constructing it.
 */
package com.lanrivo.v4.models.reservation

import java.io.Serializable

/**
 * Only specialRequests and comment are var, so they can be reassigned after construction. Because
 * a data class compares every constructor property, reassigning either one changes the instance's
 * equals and hashCode results.
 */
data class ReservationInfo(
        /***
         * The confirmation number generated for the reservation.
         */
        val confirmationNumber: String,

        val cancellationConfirmationNumber: String,
        val reservationNameId: String,
        val checkinDate: String,
        val checkoutDate: String,
        val numberDaysOut: Int,
        val statusInfo: StatusInfo,
        val travelAgentNumber: String,
        val privateLine: String,
        val numberOfGuests: Int,
        val numberOfRooms: Int,
        val numberOfNights: Int,
        val groupNumber: String,
        val numberOfChildren: Int,
        val childAges: List<String>,
        val specialOffer: String,
        val rateInfo: RateInfo,
        val roomInfo: RoomInfo,
        var specialRequests: List<String>,
        val paymentInfo: PaymentInfo,
        val additional: Additional,

        /***
         * Comment on the reservation.
         */
        var comment: String,

        val messages: List<Message>,
        val associateDetailInfo: AssociateDetailInfo
) : Serializable

/*
 * Describes the body of a request that changes an existing reservation. The reservation is named
 * by its confirmation number, and the body carries new dates, guests, room, rates, payment and
 * guarantee details. Each property maps to a snake_case JSON key through @SerializedName.
 */
package com.Ralmemex.hyt.restservice.model.reservation

import com.Ralmemex.hyt.restservice.model.makereservation.ArrivalInfo
import com.Ralmemex.hyt.restservice.model.makereservation.Guest
import com.Ralmemex.hyt.restservice.model.makereservation.RoomType
import com.lanrivo.v4.models.custompayment.RatePlan
import com.google.gson.annotations.SerializedName
import com.lanrivo.v4.models.reservation.AssociateDetailInfo

/**
 * No property has a default, so every value must be given at construction, and non-null ones such
 * as guest and roomType can't be left empty. Gson omits the nullable ones when they are null
 * unless serializeNulls is set. The generated equals and hashCode compare the array properties by
 * identity, not by content.
 */
data class ModifyReservationRequest(
    @SerializedName("children_ages") var childrenAges: Array<String>,
    @SerializedName("comment") var comment: String?,
    @SerializedName("arrival_info") var arrivalInfo: ArrivalInfo?,
    @SerializedName("confirmation_number") var confirmationNumber: String,
    @SerializedName("checkin_date") var checkinDate: String,
    @SerializedName("checkout_date") var checkoutDate: String,
    @SerializedName("num_adults") var numAdults: String,
    @SerializedName("rate_identifier") var rateIdentifier: String?,
    @SerializedName("special_requests") var specialRequests: Array<String>,
    @SerializedName("special_offer") var specialOffer: String?,
    @SerializedName("rate_plans") var ratePlans: Array<RatePlan>?,
    @SerializedName("spirit_code") var spiritCode: String,
    @SerializedName("show_gp_points") var showGPPoints: Boolean,
    @SerializedName("room_type") var roomType: RoomType,
    @SerializedName("rate_type") var rateType: String?,
    @SerializedName("send_to_concur") var sendToConcur: Boolean,
    @SerializedName("concur_id") var concurId: String?,
    @SerializedName("guest") var guest: Guest,
    @SerializedName("payment") var payment: Payment?,
    @SerializedName("ada") var ada: Boolean,
    @SerializedName("guarantee_type") var guarantee_type: String,
    @SerializedName("group_num") var groupNum: String?,
    @SerializedName("associate_details_info") var associateDetailInfo: AssociateDetailInfo?
)

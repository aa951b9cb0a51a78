/*
 * Holds the parameters of an award booking request, which Gson writes as JSON under the snake_case
 * key named by each SerializedName annotation.
 */
package com.lanrivo.v4.models.custompayment

import com.google.gson.JsonElement
import com.google.gson.annotations.SerializedName

/**
 * Every property is private with no accessor, so only reflection such as Gson's reads them;
 * childrenAges and ratePlans are raw JSON trees that Gson writes as they are.
 */
data class AwardBookingRequestModel(
    @SerializedName("checkin_date")
    private var checkInDate: String?,
    @SerializedName("checkout_date")
    private var checkoutDate: String?,
    @SerializedName("num_rooms")
    private var numRooms: Int,
    @SerializedName("num_adults")
    private var numAdults: Int,
    @SerializedName("children_ages")
    private var childrenAges: JsonElement,
    @SerializedName("ada")
    private var ada: Boolean,
    @SerializedName("rate_type")
    private var rateType: String?,
    @SerializedName("special_offer")
    private var specialOffer: String?,
    @SerializedName("group_num")
    private var groupNum: String?,
    @SerializedName("show_gp_points")
    private var showGpPoints: Boolean,
    @SerializedName("room_type_code")
    private var roomTypeCode: String?,
    @SerializedName("rate_plans")
    private var ratePlans: JsonElement?
)

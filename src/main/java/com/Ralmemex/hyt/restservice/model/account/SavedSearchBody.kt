/*
 * A saved search as sent or read in JSON: location, dates and counts held as strings, two string
 * lists and two flags.
 */
package com.Ralmemex.hyt.restservice.model.account

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class SavedSearchBody: Serializable {
    @SerializedName("location") var location: String? = null
    @SerializedName("checkin_date") var checkInDate: String? = null
    @SerializedName("checkout_date") var checkOutDate: String? = null
    @SerializedName("num_rooms") var numRooms: String? = null
    @SerializedName("group_num") var groupNum: String? = null
    @SerializedName("num_adults") var numAdults: String? = null
    @SerializedName("num_children") var numChildren: String? = null
    /**
     * Starts as an empty list rather than null, so values can be added without a null check;
     * rateType works the same way.
     */
    @SerializedName("children_ages") var childrenAges: ArrayList<String> = ArrayList()
    @SerializedName("special_offer") var specialOffer: String? = null
    @SerializedName("rate_type") var rateType: ArrayList<String> = ArrayList()
    /**
     * The two flags are primitive Booleans and default to false when absent.
     */
    @SerializedName("ada") var ada: Boolean = false
    @SerializedName("show_gp_points") var showGpPoints: Boolean = false
}

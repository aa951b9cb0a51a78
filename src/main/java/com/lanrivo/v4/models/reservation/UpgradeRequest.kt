/*
 * Request body for upgrades on one reservation, named by its confirmation number and stay dates,
 * with a page number and a list of FulfillInfo entries.
 */
package com.lanrivo.v4.models.reservation

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class UpgradeRequest(
    @SerializedName("confirmation_number")
    val confirmationNumber: String,
    @SerializedName("page_number")
    val pageNumber: Int,
    @SerializedName("date_of_arrival")
    val dateOfArrival: String,
    @SerializedName("date_of_departure")
    val dateOfDeparture: String,
    @SerializedName("fulfillment_info")
    val fulfillmentInfo: List<FulfillInfo>
) : Serializable

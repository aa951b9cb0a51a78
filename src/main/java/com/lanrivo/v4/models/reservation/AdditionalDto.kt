/*
 * Gson-mapped counterpart of Additional that reads snake_case JSON keys into nullable fields
 * defaulting to null, so an absent key leaves its field null instead of failing.
 */
package com.lanrivo.v4.models.reservation

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Any mapping to Additional has to replace nulls here, because every field there is non-null.
 */
data class AdditionalDto(
        @SerializedName("page_number")
        var pageNumber: Int? = null,
        @SerializedName("departure_time")
        var departureTime: String? = null,
        @SerializedName("flight_number")
        var flightNumber: String? = null,
        @SerializedName("estimated_arrival_time")
        var estimatedArrivalTime: String? = null,
        @SerializedName("concur_id")
        var concurId: String? = null,
        @SerializedName("sent_to_concur")
        var sentToConcur: Boolean? = null) : Serializable

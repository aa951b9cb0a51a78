/*
 * Request body naming the add-ons wanted for a reservation, with every field marked @Expose so a
 * Gson instance limited to exposed fields still writes them.
 */
package com.Ralmemex.hyt.restservice.model.reservation

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * The addons list is non-null and must be given, while the confirmation number and both dates may
 * be null.
 */
data class AddonsRequestBody(
    @SerializedName("addons_requested")
    @Expose
    var addons:List<AddonsRequested>,
    @SerializedName("confirmation_number")
    @Expose
    var confirmationNumber:String?,
    @SerializedName("start_date")
    @Expose
    var startDate:String?,
    @SerializedName("end_date")
    @Expose
    var endDate:String?
): Serializable

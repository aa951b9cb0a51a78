/*
 * Holds one requested add-on as a Gson model whose annotated properties map to snake_case JSON
 * keys, and it can be passed through Java serialization.
 */
package com.Ralmemex.hyt.restservice.model.reservation

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class AddonsRequested (
        @Expose
        @SerializedName("date")
        var date: String? = null,
        @Expose
        @SerializedName("id")
        var id: Int = 0,
        @Expose
        @SerializedName("price")
        var price: Double = 0.0,
        @Expose
        @SerializedName("quantity")
        var quantity: Int = 0,
        @Expose
        @SerializedName("schedule_id")
        var scheduleId: Int? = null,
        var schduleDesc: String? = null,
        var isShowSellPoint: Boolean = false
) : Serializable

/*
 * Gson model that pairs a spirit code with room class and room type details and an offer amount.
 */
package com.lanrivo.v4.models.reservation

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Only roomTypeKey and roomTypeCode are var and can change after construction; offerAmount is a
 * Double and so carries binary rounding.
 */
data class FulfillInfo(
    @SerializedName("spirit_code")
    private val spiritCode: String,
    @SerializedName("room_class_key")
    private val roomClassKey: Int,
    @SerializedName("room_class_name")
    private val roomClassName: String,
    @SerializedName("room_type_key")
    var roomTypeKey: Int,
    @SerializedName("room_type_code")
    var roomTypeCode: String,
    @SerializedName("offer_amount")
    private val offerAmount: Double
) : Serializable
